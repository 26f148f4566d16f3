/*
 * Walks the app's start chain from the launcher intent. Each started activity is built and the
 * main looper runs for 6 s, so timed steps such as the splash countdown finish. The next started
 * intent is then followed, until no activity is started. The last screen's view tree is printed.
 * Then NavigationBarService is enabled in secure settings and connected, and any window it added
 * that contains llMain is printed the same way.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, and prints what it shows (README: the start command).
 * Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Prints depth first, one line per view: the simple class name, " #entry" for a positive id,
     * and the quoted text of a TextView. Children are indented two more spaces, for example "
     * LinearLayout #llMain" and then "    TextView \"Back\"".
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // NO_ID (−1) is skipped. A positive id that is not a resource, such as one from
        // View.generateViewId, makes getResourceEntryName throw Resources.NotFoundException.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Follows each screen to the next, letting the splash's countdown run out.
        while (intent != null) {
            System.out.println("started " + intent.getComponent().getShortClassName());
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // 6 s is enough for the splash countdown, which SplashActivityTest shows has ended by
            // then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Each started intent is taken from the queue once, so the loop stops when a screen
            // starts nothing.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("screen reached: " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content), "  ");

        // The short class name after the slash is relative to the package. This entry marks the
        // service as enabled, as a user would in settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.service.NavigationBarService");
        NavigationBarService service = Robolectric.setupService(NavigationBarService.class);
        service.onServiceConnected();
        shadowOf(Looper.getMainLooper()).idle();
        // Lists the views added through the window manager. Only the one holding llMain, the bar,
        // is printed.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(R.id.llMain) != null) {
                System.out.println("overlay added by NavigationBarService:");
                print(view, "  ");
            }
        }
    }
}
