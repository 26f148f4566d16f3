/*
 * Base for the Robolectric tests. It turns on the shadow accessibility manager before each test
 * and provides helpers that read what the app did: the announcement events sent, the overlay the
 * bar service added, the bar's preference file, the service's enabled setting, the main looper's
 * clock and the next activity launched.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up: accessibility on, so the rows' announcements are recorded as the system would
 * receive them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    /**
     * Views send accessibility events only while the manager reports enabled, so without this no
     * announcement would be recorded.
     */
    @Before
    public void enableAccessibility() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
    }

    protected List<AccessibilityEvent> announcementEvents() {
        List<AccessibilityEvent> events = new ArrayList<>();
        for (AccessibilityEvent event : shadowOf((AccessibilityManager) app.getSystemService(
                Context.ACCESSIBILITY_SERVICE)).getSentAccessibilityEvents()) {
            // Other event types the views send are dropped, leaving only the "key,value"
            // announcements.
            if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
                events.add(event);
            }
        }
        return events;
    }

    protected List<String> announcements() {
        List<String> texts = new ArrayList<>();
        for (AccessibilityEvent event : announcementEvents()) {
            // String.valueOf turns an event with no description into "null" rather than failing.
            texts.add(String.valueOf(event.getContentDescription()));
        }
        return texts;
    }

    /** The one overlay window that NavigationBarService added. */
    protected ViewGroup overlay() {
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(
                app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY) {
                overlays.add(view);
            }
        }
        // Fails the test when the service added no overlay or more than one.
        assertEquals(1, overlays.size());
        return (ViewGroup) overlays.get(0);
    }

    protected SharedPreferences navPrefs() {
        return app.getSharedPreferences("navigation_bar", Context.MODE_PRIVATE);
    }

    protected void enableService(boolean on) {
        // On writes the short ".service" form of the name; off writes an empty list, not null.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? app.getPackageName() + "/.service.NavigationBarService" : "");
    }

    protected void idle(long millis) {
        // Advances the paused main looper's clock and runs every task that falls due, including
        // posted runnables.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Intent nextStarted() {
        // Each call consumes one recorded launch, so consecutive calls walk the launches in order;
        // when none are left it gives null.
        return shadowOf(app).getNextStartedActivity();
    }
}
