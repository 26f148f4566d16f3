/*
 * Shows the navigation button color as a square swatch in a preference row and opens the button
 * color screen when the row is tapped. Each bind reads the color saved through PreferenceUtils
 * under buttonColorName. A nonzero value is copied into the "navigation_bar" preferences as
 * "colorBtn" and drawn, while zero shows white. The swatch and its clickable container are both
 * stored in public static fields, so other code can reach the views from the latest bind.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.StyleRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.HomeActivity;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.NavigationButtonColorActivity;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.AdsClass;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.PreferenceUtils;
import com.jrummyapps.android.colorpicker.ColorPanelView;
import com.jrummyapps.android.colorpicker.ColorShape;

public class PreferenceButtonColor extends Preference
{
    Context context;
    SharedPreferences prefs;
    public static ColorPanelView colorPanel;
    /**
     * Set on each bind to the cpv_my_lout container, which is the view that receives taps.
     */
    public static LinearLayout colorLayout;

   public PreferenceButtonColor(Context context)
    {
        super(context);
        this.context = context;
    }

    public PreferenceButtonColor(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initPreferences(attrs);
    }

    public PreferenceButtonColor(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PreferenceButtonColor(Context context, AttributeSet attrs, int defStyleAttr,
                @StyleRes int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private void initPreferences(AttributeSet attrs)
    {
        prefs = getContext().getSharedPreferences("navigation_bar", Context.MODE_PRIVATE);
    }

    /*
     * (non-Javadoc)
     * @see androidx.preference.Preference#onBindViewHolder(androidx.preference.PreferenceViewHolder)
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);

        colorPanel = (ColorPanelView) holder.findViewById(R.id.cpv_preference_preview_color_panel);
        colorPanel.setShape(ColorShape.SQUARE);

        colorLayout = (LinearLayout) holder.findViewById(R.id.cpv_my_lout);
        // Zero is treated as unset, so a stored 0 (fully transparent black) falls back to white.
        // For example, a stored 0xFFFF0000 is nonzero, so "colorBtn" becomes 0xFFFF0000 and the
        // swatch shows it. HomeActivity.instance must be non-null here.
        if (PreferenceUtils.getInt(HomeActivity.instance, PreferenceUtils.buttonColorName) != 0)
        {
            prefs.edit().putInt("colorBtn", PreferenceUtils.getInt(HomeActivity.instance, PreferenceUtils.buttonColorName)).apply();
            colorPanel.setColor(PreferenceUtils.getInt(HomeActivity.instance, PreferenceUtils.buttonColorName));
        } else {
            // In this branch "colorBtn" is not written and keeps its earlier value.
            colorPanel.setColor(Color.WHITE);
        }

        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                // Navigation goes through AdsClass's showInterstitialThenStart with
                // HomeActivity.instance as the context.
                Intent intent = new Intent(HomeActivity.instance, NavigationButtonColorActivity.class);
                AdsClass.getInstance().showInterstitialThenStart(HomeActivity.instance, intent, false);
            }
        });
    }
}
