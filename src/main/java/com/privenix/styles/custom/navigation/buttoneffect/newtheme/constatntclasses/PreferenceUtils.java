/*
 * Static helpers that read and write ints in the app's default shared preferences, with key names
 * for colours and their picker positions.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Colour values and positions kept in the default shared preferences.
 */
public class PreferenceUtils {
    public static final String bgColorName = "bgColorName";
    public static final String buttonColorName = "buttonColorName";
    public static final String bgColorPosition = "bgColorPosition";
    public static final String buttonColorPosition = "buttonColorPosition";

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, so an unset value and a stored 0 look the same.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
