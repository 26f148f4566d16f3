/*
 * Shows a vibrate checkbox whose state lives under isVibrate in the "navigation_bar"
 * SharedPreferences, not under the preference's own key. The two-argument constructor opens that
 * file; binding loads the stored value into the chk_vibrate view (false when absent) and installs
 * a listener that writes each change back with apply().
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

public class PreferenceVibrateCheckBox extends CheckBoxPreference {
    Context context;
    SharedPreferences preferences;

    public PreferenceVibrateCheckBox(Context context) {
        super(context);
        this.context = context;

    }

    public PreferenceVibrateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadPreferences(attrs);
    }

    public PreferenceVibrateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PreferenceVibrateCheckBox(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private void loadPreferences(AttributeSet attrs) {
        preferences = getContext().getSharedPreferences("navigation_bar", Context.MODE_PRIVATE);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.chk_vibrate);
        // The value is set before the listener is attached, so restoring the saved state causes no
        // write and no announcement.
        checkBox.setChecked(preferences.getBoolean("isVibrate", false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The description reads, for example, "isVibrate,true" and is sent as an
                // accessibility announcement.
                checkBox.setContentDescription("isVibrate," + isChecked);
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                preferences.edit().putBoolean("isVibrate", isChecked).apply();
            }
        });
    }
}
