/*
 * Checks whether both colour positions have been chosen, given the caller's sentinel values.
 */
package preferences;

import android.content.SharedPreferences;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.PreferenceUtils;

/**
 * The saved colour choices are valid once both colour positions differ from the unset values.
 */
public class PreferenceValidator {

    public static boolean isValid(SharedPreferences prefs, int unsetBgPosition, int unsetButtonPosition) {
        // A missing key returns the sentinel itself, so it counts as unset; with sentinels -1,
        // stored positions 0 and 3 give true.
        return prefs.getInt(PreferenceUtils.bgColorPosition, unsetBgPosition) != unsetBgPosition
                && prefs.getInt(PreferenceUtils.buttonColorPosition, unsetButtonPosition) != unsetButtonPosition;
    }
}
