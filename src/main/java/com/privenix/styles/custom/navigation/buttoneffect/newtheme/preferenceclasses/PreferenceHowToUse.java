/*
 * Opens the how-to-use screen when the ll_use layout in this preference row is tapped. The
 * listener starts HowToUseActivity directly from the static HomeActivity.instance, with no
 * AdsClass call in between. This class opens no shared preferences.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StyleRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.HomeActivity;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.HowToUseActivity;

public class PreferenceHowToUse extends Preference
{
    Context context;
    boolean isPending = false;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * preference and throws if that thread has none, so instances must be created on a Looper
     * thread such as the main thread.
     */
    Handler handler = new Handler();

    public PreferenceHowToUse(Context context) {
        super(context);
        this.context = context;
    }

    public PreferenceHowToUse(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PreferenceHowToUse(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PreferenceHowToUse(Context context, AttributeSet attrs, int defStyleAttr,
                               @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);

        LinearLayout llUse = (LinearLayout) holder.findViewById(R.id.ll_use);

        llUse.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                final Intent intent = new Intent(HomeActivity.instance, HowToUseActivity.class);
                // HomeActivity.instance must be non-null at click time, because it is both the
                // Intent's context and the activity that starts the screen.
                HomeActivity.instance.startActivity(intent);
            }
        });

    }
}
