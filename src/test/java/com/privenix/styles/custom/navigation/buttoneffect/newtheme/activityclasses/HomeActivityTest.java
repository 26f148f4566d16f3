/*
 * Checks HomeActivity's list and switch end to end. Every title is shown, with the right header
 * size. The check boxes, the height bar and the switch store and announce their values, and each
 * row opens its screen. A confirmed reset rewrites the defaults and restarts home, and through the
 * replayed announcements it returns a running bar to its default look.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.AppTest;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.PreferenceUtils;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.service.NavigationBarService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tall enough for every row of the list to be laid out at once.
 */
@Config(qualifiers = "h2000dp")
public class HomeActivityTest extends AppTest {

    private HomeActivity home() {
        // setup() runs create through resume; the 100 ms idle then runs anything still queued on
        // the main looper before rows are looked up.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        return activity;
    }

    /**
     * Collects the text of every TextView under a view, depth first; check boxes and switches
     * count too, since they are TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void showsEveryRowWithItsTitle() {
        HomeActivity activity = home();
        // onCreate stores the activity in the static field.
        assertTrue(HomeActivity.instance == activity);
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.flPreference), texts);
        for (int title : new int[]{R.string.cat_option, R.string.auto_hide, R.string.vibrate,
                R.string.cat_background, R.string.background_color, R.string.background_animation,
                R.string.background_images, R.string.cat_background_size, R.string.bar_height,
                R.string.cat_change_button, R.string.choose_icon, R.string.back_recent, R.string.cat_color,
                R.string.button_color, R.string.cat_help, R.string.how_to_use, R.string.cat_reset,
                R.string.reset_to_default}) {
            // The title is the failure message, so a missing row is named.
            assertTrue(activity.getString(title), texts.contains(activity.getString(title)));
        }
        // Each of the seven category headers sizes its title to _8sdp in pixels, scaled once.
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        int headers = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only header items carry a title view; other rows give null and are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                headers++;
                assertEquals(activity.getResources().getDimension(R.dimen._8sdp), title.getTextSize(), 0.01f);
            }
        }
        assertEquals(7, headers);
    }

    @Test
    public void checkBoxesAndHeightStoreAndAnnounceTheirValues() {
        HomeActivity activity = home();
        int[] boxes = {R.id.chk_vibrate, R.id.chk_auto, R.id.chk_back_recent};
        String[] keys = {"isVibrate", "isAutoHide", "isReverseBtn"};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = activity.findViewById(boxes[i]);
            // With fresh preferences each box starts unchecked; one click checks it and stores
            // true under its key.
            assertFalse(box.isChecked());
            box.performClick();
            assertTrue(keys[i], navPrefs().getBoolean(keys[i], false));
        }
        // Announced in click order, one per box.
        assertEquals(Arrays.asList("isVibrate,true", "isAutoHide,true", "isReverseBtn,true"), announcements());

        SeekBar seekBar = activity.findViewById(R.id.sbHeight);
        // Height 100 is shown as progress 47.
        assertEquals(47, seekBar.getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.seekbar_value)).getText().toString());
        // Three steps up from 47 announce 105 at once, while dragging.
        seekBar.setProgress(50);
        assertEquals("sbHeight,105", announcements().get(announcements().size() - 1));
        // Nothing is stored until the drag ends.
        assertFalse(navPrefs().contains("sbHeight"));
        // setProgress does not end tracking, so the listener's stop callback is called directly;
        // only then is 105 written.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(105, navPrefs().getInt("sbHeight", 0));
    }

    @Test
    public void switchAnnouncesAndStoresTheBarState() {
        Switch switchOn = home().findViewById(R.id.switchOn);
        // With no stored value the switch starts on.
        assertTrue(switchOn.isChecked());
        switchOn.performClick();
        // Turning it off gives one announcement and stores false.
        assertEquals(Arrays.asList("switchOn,false"), announcements());
        assertFalse(navPrefs().getBoolean("switchOn", true));
        // commit writes synchronously, so the next activity reads false and starts with the switch
        // off.
        navPrefs().edit().putBoolean("switchOn", false).commit();
        assertFalse(((Switch) home().findViewById(R.id.switchOn)).isChecked());
    }

    @Test
    public void rowsOpenTheirScreens() {
        HomeActivity activity = home();
        int[] rows = {R.id.ll_bg, R.id.cpv_my_lout, R.id.llChooseIcon, R.id.ll_use};
        Class<?>[] screens = {NavigationBackgroundColorActivity.class, NavigationButtonColorActivity.class,
                IconSelectionActivity.class, HowToUseActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each click records one launch, and nextStarted consumes them in order.
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The animation and image rows share a layout: the animation row comes first.
        TextView animation = findText(activity, R.string.background_animation);
        TextView images = findText(activity, R.string.background_images);
        ((View) animation.getParent()).performClick();
        assertEquals(AnimationSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((View) images.getParent()).performClick();
        assertEquals(BackgroundImagesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Looks under the list for views showing the string and returns the first; it throws when none
     * match.
     */
    private static TextView findText(HomeActivity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.flPreference).findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    @Test
    public void resetAsksFirstThenWritesDefaultsAndReopensHome() {
        HomeActivity activity = home();
        // Non-default values for the keys the reset will rewrite.
        navPrefs().edit().putInt("isIcon", 4).putString("isBGSelection", "bg").putBoolean("isReverseBtn", true)
                .putInt("colorBtn", Color.GREEN).putInt("colorBg", Color.RED).putInt("sbHeight", 48).commit();
        // The running bar: swapped, recoloured, 48% high.
        NavigationBarService service = Robolectric.setupService(NavigationBarService.class);
        // The callback is protected, so reflection calls it to make the service add its overlay.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        idle(0);

        activity.findViewById(R.id.ll_reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Declining keeps the stored icon and leaves the activity open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(4, navPrefs().getInt("isIcon", 0));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ll_reset).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming writes the defaults: icon 0, "bgColor" mode, a translucent black background
        // with alpha 85, button colour -1 (which is white) and height 100.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, navPrefs().getInt("isIcon", -1));
        assertEquals("bgColor", navPrefs().getString("isBGSelection", ""));
        assertEquals(Color.argb(85, 0, 0, 0), navPrefs().getInt("colorBg", 0));
        assertEquals(-1, navPrefs().getInt("colorBtn", 0));
        assertEquals(100, navPrefs().getInt("sbHeight", 0));
        assertEquals(Color.WHITE, PreferenceUtils.getInt(app, PreferenceUtils.buttonColorName));
        // Home closes itself and starts a new HomeActivity carrying "isReset".
        assertTrue(activity.isFinishing());
        Intent again = nextStarted();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("isReset", false));

        // The restarted list announces the stored defaults, and the system hands them to the bar.
        Robolectric.buildActivity(HomeActivity.class, again).setup();
        idle(100);
        // Stands in for the system by handing each recorded announcement to the running service.
        for (AccessibilityEvent event : announcementEvents()) {
            service.onAccessibilityEvent(event);
        }
        idle(0);
        View bar = overlay().findViewById(R.id.llMain);
        // The first button in the back button's row.
        ImageView first = (ImageView) ((ViewGroup) bar.findViewById(R.id.vBack).getParent()).getChildAt(0);
        assertEquals(32, bar.getLayoutParams().height);
        // With "isReverseBtn" false again, back comes first.
        assertEquals(R.id.vBack, first.getId());
        // Icon 0 brings back the first back icon.
        assertEquals(R.drawable.ic_back1, shadowOf(first.getDrawable()).getCreatedFromResId());
        // The white button colour is applied as a MULTIPLY filter.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY), first.getColorFilter());
        // The background matches the stored default, applied from "colorBg", the last key
        // replayed.
        assertEquals(navPrefs().getInt("colorBg", 0), ((ColorDrawable) bar.getBackground()).getColor());
    }
}
