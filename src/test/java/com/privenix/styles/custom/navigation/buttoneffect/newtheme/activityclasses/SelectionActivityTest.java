/*
 * Robolectric tests for the selection screens (icon sets, background animations, background
 * images) and the how-to screen. Each selection screen lists its choices as rows inside llIcon.
 * checkList is the shared check: only the saved row is black; a tap on another row is announced as
 * "key,index" and stored under that key; that row is then black and the old one is not; the back
 * button finishes the activity. Animation and image screens count from 1, so row i stands for
 * index i + 1 and the list has one row fewer than its array.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.AppTest;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.service.NavigationBarService;

import org.junit.Test;
import org.robolectric.Robolectric;


public class SelectionActivityTest extends AppTest {

    /**
     * The cast fails the test with a ClassCastException if the row's llMain background is not a
     * plain ColorDrawable.
     */
    private static int colorOf(View row) {
        return ((ColorDrawable) row.findViewById(R.id.llMain).getBackground()).getColor();
    }

    /** Checks that only row marked is black, taps row tap, and checks the announcement and mark. */
    private void checkList(Activity activity, int rows, int marked, int tap, String key, int firstIndex) {
        LinearLayout list = activity.findViewById(R.id.llIcon);
        assertEquals(rows, list.getChildCount());
        int black = activity.getResources().getColor(R.color.black);
        for (int i = 0; i < rows; i++) {
            // Exactly one row may be black. For example, with rows 19 and marked 3, row 3 must be
            // black and rows 0–2 and 4–18 must not be.
            assertEquals(i == marked, colorOf(list.getChildAt(i)) == black);
        }
        list.getChildAt(tap).performClick();
        // The newest announcement must carry the key and the index the tap stands for. Tapping row
        // 0 with firstIndex 1 expects "isBgAnim,1".
        assertEquals(key + "," + (tap + firstIndex), announcements().get(announcements().size() - 1));
        assertEquals(tap + firstIndex, navPrefs().getInt(key, -1));
        assertEquals(black, colorOf(list.getChildAt(tap)));
        // Together with the line above, this needs tap to differ from marked, since one row cannot
        // be both black and not black.
        assertTrue(colorOf(list.getChildAt(marked)) != black);

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconScreenListsNineteenSetsMarksTheSavedOneAndStoresATap() throws InterruptedException {
        // The index is saved before the activity is built, so its row must already be marked when
        // setup returns.
        navPrefs().edit().putInt("isIcon", 3).commit();
        IconSelectionActivity activity = Robolectric.buildActivity(IconSelectionActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.llIcon);
        // The rows can appear after setup returns, so this polls up to 500 times, sleeping 10 ms
        // and idling each time (about 5 s), until llIcon has children.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // Row 5 must show these two specific drawable resources for its back and recent icons.
        View row = list.getChildAt(5);
        assertEquals(R.drawable.ic_back14, shadowOf(((ImageView) row.findViewById(R.id.ivBack)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_back16, shadowOf(((ImageView) row.findViewById(R.id.ivRecent)).getDrawable()).getCreatedFromResId());
        // 19 rows, saved index 3, tap row 7. With firstIndex 0 the value stored and announced is
        // 7.
        checkList(activity, 19, 3, 7, "isIcon", 0);
    }

    @Test
    public void animationAndImageScreensStartAtIndexOne() {
        // Saved isBgAnim 2 marks row 1 (2 − 1), and saved isBgImg 5 marks row 4.
        navPrefs().edit().putInt("isBgAnim", 2).putInt("isBgImg", 5).commit();
        checkList(Robolectric.buildActivity(AnimationSelectionActivity.class).setup().get(),
                NavigationBarService.gifs.length - 1, 1, 0, "isBgAnim", 1);
        BackgroundImagesActivity images = Robolectric.buildActivity(BackgroundImagesActivity.class).setup().get();
        // The last row, at bgImages.length − 2, must show the last image, bgImages[length − 1].
        // This confirms the shift of one between row and index.
        View last = ((LinearLayout) images.findViewById(R.id.llIcon)).getChildAt(NavigationBarService.bgImages.length - 2);
        assertEquals(NavigationBarService.bgImages[NavigationBarService.bgImages.length - 1],
                shadowOf(((ImageView) last.findViewById(R.id.ivImage)).getDrawable()).getCreatedFromResId());
        // Tapping row 9 with firstIndex 1 must announce and store index 10.
        checkList(images, NavigationBarService.bgImages.length - 1, 4, 9, "isBgImg", 1);
    }

    @Test
    public void howToUseShowsBothImagesAndClosesOnBack() throws InterruptedException {
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        ImageView show = activity.findViewById(R.id.ivShow);
        ImageView hide = activity.findViewById(R.id.ivHide);
        // Polls the same way until both images have a drawable.
        for (int i = 0; i < 500 && (show.getDrawable() == null || hide.getDrawable() == null); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull(show.getDrawable());
        assertNotNull(hide.getDrawable());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
