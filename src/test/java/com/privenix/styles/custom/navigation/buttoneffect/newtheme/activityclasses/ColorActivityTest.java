/*
 * Drives the two colour screens from their home rows through the picker dialog. It checks every
 * place a confirmed colour lands: an announcement, the "MyNavigationBar" file, the default
 * preferences and the home row's preview panel. Cancelling must leave all of them untouched, and a
 * background colour that is already saved must be copied to the bar's "colorBg" key when home
 * starts.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jrummyapps.android.colorpicker.ColorPanelView;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.AppTest;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.PreferenceUtils;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses.PreferenceBackgroundColor;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses.PreferenceButtonColor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * A 2000 dp screen lets the whole settings list lay out, so every row can be found by id.
 */
@Config(qualifiers = "h2000dp")
public class ColorActivityTest extends AppTest {

    /**
     * Robolectric only records the launch, so after the intent's class is checked the screen is
     * built by hand; its settings button then opens the dialog returned here.
     */
    private AlertDialog openDialog(int row, Class<? extends Activity> screenClass) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        home.findViewById(row).performClick();
        assertEquals(screenClass.getName(), nextStarted().getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        screen.findViewById(R.id.btnGoToSettings).performClick();
        idle(100);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Touches the wheel's right edge: hue 0 on the outer ring, opaque red. */
    private void touchRed(AlertDialog dialog) {
        // The custom view the dialog holds, which is the colour wheel.
        View wheel = shadowOf(dialog).getView();
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_DOWN two pixels in from the right edge, at mid height; no move or up event
        // follows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                wheel.getWidth() - 2, wheel.getHeight() / 2f, 0));
    }

    @Test
    public void confirmedColoursAreAnnouncedStoredAndShown() {
        // The colour screens also write here, separately from the bar's "navigation_bar" file.
        SharedPreferences colors = app.getSharedPreferences("MyNavigationBar", Context.MODE_PRIVATE);
        AlertDialog dialog = openDialog(R.id.ll_bg, NavigationBackgroundColorActivity.class);
        touchRed(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the confirm queued on the main looper.
        idle(0);
        assertEquals(Collections.singletonList("colorBg," + Color.RED), announcements());
        assertEquals(Color.RED, colors.getInt("colorBg", 0));
        assertEquals(Color.RED, PreferenceUtils.getInt(app, PreferenceUtils.bgColorName));
        assertEquals(Color.RED, PreferenceBackgroundColor.colorPanel.getColor());

        dialog = openDialog(R.id.cpv_my_lout, NavigationButtonColorActivity.class);
        touchRed(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The shadow keeps every event, so the list grows: first the earlier background
        // announcement, then this button one.
        assertEquals(Arrays.asList("colorBg," + Color.RED, "colorBtn," + Color.RED), announcements());
        assertEquals(Color.RED, colors.getInt("colorBtn", 0));
        assertEquals(Color.RED, PreferenceUtils.getInt(app, PreferenceUtils.buttonColorName));
        assertEquals(Color.RED, PreferenceButtonColor.colorPanel.getColor());

        // OK without touching the wheel confirms its first colour, red.
        dialog = openDialog(R.id.ll_bg, NavigationBackgroundColorActivity.class);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        int red = app.getResources().getColor(R.color.color_red);
        // The third announcement and the stored value are compared together against color_red.
        assertEquals(Arrays.asList("colorBg," + red, red), Arrays.asList(announcements().get(2), colors.getInt("colorBg", 0)));
    }

    @Test
    public void cancelChangesNothing() {
        AlertDialog dialog = openDialog(R.id.ll_bg, NavigationBackgroundColorActivity.class);
        touchRed(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Touching red and then cancelling leaves no trace in any of the three stores.
        assertTrue(announcements().isEmpty());
        assertFalse(app.getSharedPreferences("MyNavigationBar", Context.MODE_PRIVATE).contains("colorBg"));
        assertEquals(0, PreferenceUtils.getInt(app, PreferenceUtils.bgColorName));
    }

    @Test
    public void savedBackgroundColourReachesTheBarsKeyNotTheButtons() {
        // Saved before home is built, so any copy must come from start-up, not from a dialog.
        PreferenceUtils.putInt(app, PreferenceUtils.bgColorName, Color.BLUE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        assertEquals(Color.BLUE, ((ColorPanelView) home.findViewById(R.id.ll_bg)
                .findViewById(R.id.cpv_preference_preview_color_panel)).getColor());
        // Home copies the saved background colour into the bar's file and writes no "colorBtn"
        // key.
        assertEquals(Color.BLUE, navPrefs().getInt("colorBg", 0));
        assertFalse(navPrefs().contains("colorBtn"));
    }
}
