/*
 * Makes a preference row open the background image screen when tapped. On bind it finds the row's
 * LinearLayout and sets a click listener. The listener builds an Intent for
 * BackgroundImagesActivity and passes it to AdsClass's showInterstitialThenStart, using the static
 * HomeActivity.instance as the context. The two-argument constructor also opens the
 * "navigation_bar" preferences file.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StyleRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.BackgroundImagesActivity;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.HomeActivity;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.AdsClass;

public class PreferenceBackgroundImages extends Preference {
    Context context;
    SharedPreferences prefs;

    public PreferenceBackgroundImages(Context context) {
        super(context);
        this.context = context;
    }

    public PreferenceBackgroundImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPreferences(attrs);
    }

    public PreferenceBackgroundImages(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PreferenceBackgroundImages(Context context, AttributeSet attrs, int defStyleAttr,
                                     @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private void initPreferences(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("navigation_bar", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // This reuses the llAnimation id, so this row's layout must also contain a LinearLayout
        // under that id.
        LinearLayout llAnimation = (LinearLayout) holder.findViewById(R.id.llAnimation);

        llAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity.instance is read at click time and must be non-null then; setting a
                // listener on each bind replaces the one from the previous bind.
                Intent intent = new Intent(HomeActivity.instance, BackgroundImagesActivity.class);
                AdsClass.getInstance().showInterstitialThenStart(HomeActivity.instance, intent, false);
            }
        });
    }
}
