/*
 * Reads the secure setting that lists enabled accessibility services and looks in it for this
 * app's NavigationBarService; hasPermission is a plain alias of isGranted.
 */
package permission;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.service.NavigationBarService;

/**
 * The one permission this app needs: NavigationBarService enabled in the accessibility settings.
 */
public class PermissionChecker {

    public static boolean hasPermission(Context context) {
        return isGranted(context);
    }

    public static boolean isGranted(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Null when the setting has never been written, which counts as not granted.
        if (enabled == null) {
            return false;
        }
        // Entries are "package/class" names joined by ':', the class possibly in its short form.
        ComponentName service = new ComponentName(context, NavigationBarService.class);
        for (String name : enabled.split(":")) {
            // unflattenFromString expands a class name starting with '.' using the package, and
            // returns null for an entry without '/', which equals nothing; an empty setting splits
            // into one empty entry and so gives false.
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
