/*
 * Binds a check box in this preference's custom layout to the boolean "isAutoHide" in the
 * "navigation_bar" shared preferences. Each bind reads the stored value into the box, and each
 * toggle writes it back and announces the new state for accessibility. The value is kept under its
 * own key rather than through the base preference's persisted key. The two-argument constructor
 * opens the preferences file that onBindViewHolder depends on.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.StyleRes;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

public class PreferenceAutoCheckBox extends CheckBoxPreference
{
    Context context;
    SharedPreferences prefs;

    public PreferenceAutoCheckBox(Context context)
    {
        super(context);
    }

    public PreferenceAutoCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // Only this constructor assigns prefs, and it is the one used when the preference is
        // inflated from XML.
        initPreferences(attrs);
    }

    public PreferenceAutoCheckBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PreferenceAutoCheckBox(Context context, AttributeSet attrs, int defStyleAttr,
                                  @StyleRes int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private void initPreferences(AttributeSet attrs)
    {
        prefs = getContext().getSharedPreferences("navigation_bar", Context.MODE_PRIVATE);
    }

    @Override public final void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);
        final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.chk_auto);
        // A key that was never written reads as false, so the box starts unchecked.
        checkBox.setChecked(prefs.getBoolean("isAutoHide", false));

        // The listener is attached after setChecked, so restoring the stored value during this
        // bind does not run this listener's write or announcement.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The description becomes, for example, "isAutoHide,true", and the announcement
                // event passes that text to accessibility services.
                checkBox.setContentDescription("isAutoHide," + isChecked);
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                // apply() updates the in-memory value at once and writes to disk in the
                // background, so there is no result to check.
                prefs.edit().putBoolean("isAutoHide", isChecked).apply();
            }
        });
    }
}
