/*
 * Robolectric tests for NavigationBarService and the bar overlay it adds. Each test connects the
 * service first. It is then driven through touches dispatched to the overlay root, or through
 * TYPE_ANNOUNCEMENT events whose content description is "key,value". The tests check both the
 * overlay's views and the values stored in the preferences. The expected defaults are back, home,
 * recent order, icon set 1, a 32 px bar and a black background. The helpers read which drawable
 * resource an ImageView was built from, and which model Glide was asked to load into ivGif.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.AppTest;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

public class NavigationBarServiceTest extends AppTest {
    private NavigationBarService service;

    private NavigationBarService connect() {
        // setupService only creates the service, so onServiceConnected, which the system would
        // call on binding, is called here. The service is kept in the field for the helpers that
        // follow.
        service = Robolectric.setupService(NavigationBarService.class);
        service.onServiceConnected();
        idle(0);
        return service;
    }

    private View view(int id) {
        return overlay().findViewById(id);
    }

    /**
     * The package name matters: the service must ignore announcements from other packages (see
     * eventsFromAnotherPackageChangeNothing).
     */
    private void send(String packageName, String description) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(packageName);
        event.setContentDescription(description);
        service.onAccessibilityEvent(event);
        idle(0);
    }

    private void send(String description) {
        send(app.getPackageName(), description);
    }

    private void touch(int action, long downTime, long time, float x, float y) {
        overlay().dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0));
    }

    /**
     * Touches the centre: a 40×32 button at (100, 0) is tapped at (120, 16). Down and up at the
     * same point, 50 ms apart, make a tap rather than a swipe.
     */
    private void tap(View button) {
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, now, now, x, y);
        touch(MotionEvent.ACTION_UP, now, now + 50, x, y);
    }

    private void swipe(boolean down) {
        long now = SystemClock.uptimeMillis();
        // Each swipe starts on the bar, or on the strip it leaves when hidden.
        float from = down ? 2 : 6, to = down ? 50 : -42;
        touch(MotionEvent.ACTION_DOWN, now, now, 160, from);
        touch(MotionEvent.ACTION_MOVE, now, now + 10, 160, (from + to) / 2);
        touch(MotionEvent.ACTION_UP, now, now + 20, 160, to);
        // Gives any hide or show step a second to finish before the test looks.
        idle(1000);
    }

    private int iconOf(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the first three children of the buttons' parent, so a reversed layout shows up as a
     * reversed list.
     */
    private List<Integer> buttonOrder() {
        ViewGroup buttons = (ViewGroup) view(R.id.vBack).getParent();
        return Arrays.asList(buttons.getChildAt(0).getId(), buttons.getChildAt(1).getId(), buttons.getChildAt(2).getId());
    }

    private boolean barShown() {
        return view(R.id.vBack).isShown();
    }

    private String glideModel() {
        // Glide keeps its Request as a view tag under this id. The tests match the "model=" part
        // of the request's text.
        return ((Request) view(R.id.ivGif).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).toString();
    }

    @Test
    public void overlayHoldsTheButtonsInTheSavedOrderWithTheSavedIcons() {
        connect();
        assertEquals(Arrays.asList(R.id.vBack, R.id.vHome, R.id.vRecent), buttonOrder());
        assertEquals(R.drawable.ic_back1, iconOf(R.id.vBack));
        assertEquals(R.drawable.ic_back1_1, iconOf(R.id.vHome));
        assertEquals(R.drawable.ic_back1_2, iconOf(R.id.vRecent));
        // With no saved settings the bar is 32 px high.
        assertEquals(32, view(R.id.llMain).getHeight());
    }

    @Test
    public void reversedOrderAndIconSetAreReadOnConnect() {
        // Settings are saved before connecting, so the service must read them when it connects.
        navPrefs().edit().putBoolean("isReverseBtn", true).putInt("isIcon", 2).putInt("sbHeight", 50).commit();
        connect();
        assertEquals(Arrays.asList(R.id.vRecent, R.id.vHome, R.id.vBack), buttonOrder());
        assertEquals(R.drawable.ic_back5, iconOf(R.id.vBack));
        assertEquals(R.drawable.ic_back6, iconOf(R.id.vHome));
        assertEquals(R.drawable.ic_back7, iconOf(R.id.vRecent));
        // A saved sbHeight of 50 must give a 16 px bar, against 32 px by default.
        assertEquals(16, view(R.id.llMain).getHeight());
    }

    @Test
    public void buttonsPerformTheirGlobalActions() {
        connect();
        tap(view(R.id.vBack));
        tap(view(R.id.vHome));
        tap(view(R.id.vRecent));
        // The list is compared in order, so each tap must add exactly one action, in tap order.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void swipeDownHidesToAStripAndTapOrSwipeUpShows() {
        connect();
        swipe(true);
        assertFalse(barShown());
        // Hiding keeps an 8 px strip, and the swipe itself must not fire any global action.
        assertEquals(8, view(R.id.llMain).getLayoutParams().height);
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());

        // A tap on the strip shows the bar again.
        tap(view(R.id.llMain));
        assertTrue(barShown());
        swipe(true);
        assertFalse(barShown());
        swipe(false);
        assertTrue(barShown());
        assertEquals(32, view(R.id.llMain).getLayoutParams().height);
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    @Test
    public void autoHideHidesTheBarAfterThreeSeconds() {
        navPrefs().edit().putBoolean("isAutoHide", true).commit();
        connect();
        // Still shown at 2.5 s and hidden by 4 s, so the delay falls between the two.
        idle(2500);
        assertTrue(barShown());
        idle(1500);
        assertFalse(barShown());
    }

    @Test
    public void eachSettingEventChangesTheBarAndIsStored() {
        connect();
        send("sbHeight,50");
        assertEquals(16, view(R.id.llMain).getLayoutParams().height);
        assertEquals(50, navPrefs().getInt("sbHeight", 0));

        send("colorBg," + Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) view(R.id.llMain).getBackground()).getColor());
        assertEquals(Color.RED, navPrefs().getInt("colorBg", 0));

        send("colorBtn," + Color.GREEN);
        // PorterDuffColorFilter compares equal by colour and mode, so this checks that green is
        // applied with MULTIPLY.
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY),
                ((ImageView) view(R.id.vHome)).getColorFilter());
        assertEquals(Color.GREEN, navPrefs().getInt("colorBtn", 0));

        send("isVibrate,true");
        assertTrue(navPrefs().getBoolean("isVibrate", false));
        // Vibration is expected only because isVibrate was just switched on.
        tap(view(R.id.vHome));
        assertTrue(shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        send("isReverseBtn,true");
        assertEquals(R.id.vRecent, (int) buttonOrder().get(0));
        assertTrue(navPrefs().getBoolean("isReverseBtn", false));

        send("isIcon,4");
        assertEquals(R.drawable.ic_back11, iconOf(R.id.vBack));
        // Changing the icon set must keep the reversed order set by the event before.
        assertEquals(R.id.vRecent, (int) buttonOrder().get(0));
        assertEquals(4, navPrefs().getInt("isIcon", 0));

        send("isBgAnim,3");
        assertEquals(View.VISIBLE, view(R.id.ivGif).getVisibility());
        // glideModel() is also the failure message, so a failed check prints the whole request.
        assertTrue(glideModel(), glideModel().contains("model=" + NavigationBarService.gifs[3]));
        assertEquals("animation", navPrefs().getString("isBGSelection", ""));
        assertEquals(3, navPrefs().getInt("isBgAnim", 0));

        send("isBgImg,6");
        assertTrue(glideModel(), glideModel().contains("model=" + NavigationBarService.bgImages[6]));
        // Each background event also switches isBGSelection, here from "animation" to "bg".
        assertEquals("bg", navPrefs().getString("isBGSelection", ""));
        assertEquals(6, navPrefs().getInt("isBgImg", 0));

        send("isAutoHide,true");
        assertTrue(navPrefs().getBoolean("isAutoHide", false));
        // Turning auto-hide on must hide the bar within 4 s, and turning it off must show it
        // again.
        idle(4000);
        assertFalse(barShown());
        send("isAutoHide,false");
        idle(4000);
        assertTrue(barShown());

        send("switchOn,false");
        // Switching off hides the overlay with GONE rather than removing it, so switching on can
        // show it again.
        assertEquals(View.GONE, overlay().getVisibility());
        assertFalse(navPrefs().getBoolean("switchOn", true));
        send("switchOn,true");
        assertEquals(View.VISIBLE, overlay().getVisibility());
        assertTrue(navPrefs().getBoolean("switchOn", false));
    }

    @Test
    public void restartInImageModeShowsTheSavedImage() {
        // Both an image and an animation index are saved. isBGSelection "bg" must decide that the
        // image is loaded.
        navPrefs().edit().putString("isBGSelection", "bg").putInt("isBgImg", 7).putInt("isBgAnim", 2).commit();
        connect();
        assertEquals(View.VISIBLE, view(R.id.ivGif).getVisibility());
        // The trailing comma stops a longer model value that starts with the same digits from
        // matching.
        assertTrue(glideModel(), glideModel().contains("model=" + NavigationBarService.bgImages[7] + ","));
    }

    @Test
    public void eventsFromAnotherPackageChangeNothing() {
        connect();
        send("com.example.other", "colorBg," + Color.RED);
        send("com.example.other", "switchOn,false");
        assertEquals(Color.BLACK, ((ColorDrawable) view(R.id.llMain).getBackground()).getColor());
        assertEquals(View.VISIBLE, overlay().getVisibility());
        // Not even the ignored values may be stored: the preferences must stay empty.
        assertTrue(navPrefs().getAll().isEmpty());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void announcementFromASettingsRowReachesTheBar() {
        connect();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Gives the home screen time to settle before its row is clicked.
        idle(100);
        home.findViewById(R.id.chk_back_recent).performClick();
        // The system hands the row's announcement to the service.
        service.onAccessibilityEvent(announcementEvents().get(0));
        // The row must reverse the buttons, so the recent button comes first.
        assertEquals(R.id.vRecent, (int) buttonOrder().get(0));
    }
}
