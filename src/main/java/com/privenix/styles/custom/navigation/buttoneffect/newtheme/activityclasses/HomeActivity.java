/*
 * Hosts the settings list fragment and the on/off switch, both reading the "navigation_bar"
 * preferences. Changes are stored and also announced as "key,value" accessibility events on the
 * switch view. When started with the "isReset" extra, it replays the stored defaults the same way
 * so the bar can apply them without restarting.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.Switch;

import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

/**
 * Settings list holding every preference row, with a switch in the header that turns the bar on
 * and off.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * The rows open their screens and read their colours through this instance.
     */
    public static HomeActivity instance;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        instance = this;
        // The same file the selection screens write to.
        prefs = getSharedPreferences("navigation_bar", MODE_PRIVATE);

        final Switch switchOn = findViewById(R.id.switchOn);
        // Set before the listener is attached, so loading the state does not announce it.
        switchOn.setChecked(prefs.getBoolean("switchOn", true));
        switchOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Announces first, then stores; turning the switch off yields "switchOn,false".
                switchOn.setContentDescription("switchOn," + isChecked);
                switchOn.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                prefs.edit().putBoolean("switchOn", isChecked).apply();
            }
        });
        // After a reset, the running bar takes the stored defaults through the rows' announcements,
        // sent once the switch is attached; colorBg last, as it also puts the bar in colour mode.
        if (getIntent().getBooleanExtra("isReset", false)) {
            switchOn.post(new Runnable() {
                @Override
                public void run() {
                    // A key missing from the file is announced as "key,null", since the map
                    // returns null and concatenation prints it.
                    Map<String, ?> stored = prefs.getAll();
                    for (String key : new String[]{"isReverseBtn", "isIcon", "isAutoHide", "isVibrate",
                            "sbHeight", "colorBtn", "colorBg"}) {
                        switchOn.setContentDescription(key + "," + stored.get(key));
                        switchOn.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                    }
                }
            });
        }

        // Replace rather than add, so a recreated activity does not stack a second list over the
        // restored one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flPreference, new SettingsListFragment())
                .commit();
    }

    /**
     * Static and public so the fragment manager can recreate it through its no-argument
     * constructor.
     */
    public static class SettingsListFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Every row, category and title comes from this XML resource.
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
