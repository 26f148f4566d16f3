/*
 * Covers both ways into the app. With the service off, InstructionActivity shows the enable
 * screen, whose button opens the accessibility settings and starts the polling service; with it
 * on, the activity goes straight to home and finishes. The tests also check which setting strings
 * count as permission, and that CheckPermissionService keeps polling until the service is enabled,
 * then opens home once and stops.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.AppTest;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.PreferenceUtils;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.service.CheckPermissionService;

import org.junit.Test;
import org.robolectric.Robolectric;

import fragments.SettingsFragment;
import permission.PermissionChecker;

public class InstructionActivityTest extends AppTest {

    @Test
    public void serviceOffShowsSettingsWhoseButtonOpensAccessibilitySettings() {
        enableService(false);
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        // The enable screen sits in the flPreference container and the activity stays open.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flPreference) instanceof SettingsFragment);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnEnable).performClick();
        // The button's two effects are recorded separately: an activity launch and a service
        // start.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertEquals(CheckPermissionService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Back finishes the activity.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceOnGoesStraightToHome() {
        enableService(true);
        // Colour positions unset: HomeActivity opens without animation.
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // When opened directly, home gets just_enable false.
        assertFalse(home.getBooleanExtra("just_enable", true));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(activity.isFinishing());

        // With both positions stored, including a background position of 0, home opens with its
        // normal animation.
        PreferenceUtils.putInt(app, PreferenceUtils.bgColorPosition, 0);
        PreferenceUtils.putInt(app, PreferenceUtils.buttonColorPosition, 3);
        Robolectric.buildActivity(InstructionActivity.class).setup();
        assertEquals(0, nextStarted().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Starting up does not overwrite the stored background position.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt(PreferenceUtils.bgColorPosition, -1));
    }

    @Test
    public void permissionNeedsThisAppsServiceInEitherNameForm() {
        // An empty list grants nothing.
        enableService(false);
        assertFalse(PermissionChecker.hasPermission(app));
        String full = app.getPackageName() + "/" + app.getPackageName() + ".service.NavigationBarService";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:" + full);
        // Found in its full form, even after another app's entry.
        assertTrue(PermissionChecker.isGranted(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.service.CheckPermissionService");
        // Another service of this same package does not count.
        assertFalse(PermissionChecker.isGranted(app));
        enableService(true);
        // The short ".service" form counts as well.
        assertTrue(PermissionChecker.hasPermission(app));
    }

    @Test
    public void checkServicePollsUntilEnabledThenOpensHomeAndStops() {
        enableService(false);
        CheckPermissionService service = Robolectric.setupService(CheckPermissionService.class);
        // After two seconds with the service off, nothing has been launched and the service keeps
        // running.
        idle(2000);
        assertNull(nextStarted());
        assertFalse(shadowOf(service).isStoppedBySelf());

        enableService(true);
        // Within 300 ms of enabling, the next poll opens home.
        idle(300);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("just_enable", false));
        // NEW_TASK is set, as a launch from a service context needs it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The service stops itself after launching home.
        assertTrue(shadowOf(service).isStoppedBySelf());
        idle(2000);
        // Two more seconds launch nothing, so polling has ended.
        assertNull(nextStarted());
    }
}
