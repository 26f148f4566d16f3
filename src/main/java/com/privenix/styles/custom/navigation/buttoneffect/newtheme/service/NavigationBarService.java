/*
 * Runs an accessibility service that draws a back, home and recents bar in a bottom overlay window
 * and turns touches on it into global actions. onServiceConnected loads the "navigation_bar"
 * preferences into fields and then builds the bar from them. Settings changes arrive as
 * accessibility events from the app's own package whose content description is "key,value"; each
 * one updates a field, the view and the stored preference. A shared Handler runs hideTask to slide
 * the bar down into a thin touch strip when auto-hide is on, and each interaction restarts that
 * countdown. Touches reach the GestureDetector first, so taps on buttons act only when it did not
 * report the gesture as handled.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.service;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

import gesture.SwipeDirection;
import gesture.SwipeGestureListener;
import util.DisplayUtils;

public class NavigationBarService extends AccessibilityService implements View.OnTouchListener {
    private WindowManager windowManager;
    private ViewGroup container;
    private View mainView;

    private ImageView backButton;
    private ImageView homeButton;
    private ImageView recentButton;
    private ImageView gifView;
    private GestureDetector gestureDetector;

    /**
     * isTouching is set on each ACTION_DOWN and cleared after a swipe or after an up that shows or
     * hides the bar. isButtonPressed records whether that down landed on a button, so an up
     * outside every button hides the bar only when the down also missed them. isHiding is true
     * while the slide-down animation runs and blocks both showing and a second hide.
     */
    boolean isTouching = false, isButtonPressed = false, isHiding = false;
    private Handler handler;
    /**
     * A single shared instance, so scheduleHide can cancel the pending run with removeCallbacks
     * before posting again.
     */
    Runnable hideTask = new HideRunnable(this);
    /**
     * Bar height in dp, derived by applyBarHeight from the sbHeight percentage; 32 dp corresponds
     * to 100 percent.
     */
    private int barHeight = 32;
    private boolean vibrateEnabled = false;
    private boolean autoHide = false;
    private boolean switchOn = true;
    private int bgColor = Color.BLACK;
    private int buttonColor = Color.WHITE;

    private String bgSelection = "";

    private int iconIndex = 0;
    private int bgIndex = 0;

    /**
     * Set by loadPreferences from sbYPos, where the default of 50 gives an input of zero.
     */
    private int yOffset = 50;

    // Hides the bar after the given delay when auto-hide is enabled.
    private void scheduleHide(int delayMs) {
        // Does nothing while auto-hide is off, so callers can invoke it unconditionally.
        if (autoHide) {
            try {
                // The Handler is created lazily on the main looper on the first call; later calls
                // remove the pending hide first, so at most one hide is queued and each call
                // restarts the countdown. For example, a touch 2 s into a 3000 ms wait pushes the
                // hide to 3 s after that touch.
                if (handler == null) {
                    handler = new Handler(getMainLooper());
                } else {
                    handler.removeCallbacks(hideTask);
                }
                handler.postDelayed(hideTask, delayMs);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Posted by scheduleHide and run on the main looper; it starts the slide-down hide and logs
     * any failure instead of letting it propagate.
     */
    class HideRunnable implements Runnable {
        NavigationBarService service;

        HideRunnable(NavigationBarService service) {
            this.service = service;
        }

        @Override
        public void run() {
            try {
                this.service.setBarVisible(false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * backIcons, homeIcons and recentIcons are parallel arrays of 19 entries each, indexed by
     * iconIndex, so valid indices run from 0 to 18 and one index selects a matching trio.
     */
    private int[] backIcons = {R.drawable.ic_back1, R.drawable.ic_back2, R.drawable.ic_back5,
            R.drawable.ic_back8, R.drawable.ic_back11, R.drawable.ic_back14, R.drawable.ic_back17,
            R.drawable.ic_back20, R.drawable.ic_back23, R.drawable.ic_back26, R.drawable.ic_back29,
            R.drawable.ic_back32, R.drawable.ic_back35, R.drawable.ic_back38, R.drawable.ic_back41,
            R.drawable.ic_back44, R.drawable.ic_back47, R.drawable.ic_back50, R.drawable.ic_back53};

    private int[] homeIcons = {R.drawable.ic_back1_1, R.drawable.ic_back3, R.drawable.ic_back6,
            R.drawable.ic_back9, R.drawable.ic_back12, R.drawable.ic_back15, R.drawable.ic_back18,
            R.drawable.ic_back21, R.drawable.ic_back24, R.drawable.ic_back27, R.drawable.ic_back30,
            R.drawable.ic_back33, R.drawable.ic_back36, R.drawable.ic_back39, R.drawable.ic_back42,
            R.drawable.ic_back45, R.drawable.ic_back48, R.drawable.ic_back51, R.drawable.ic_back54};

    private int[] recentIcons = {R.drawable.ic_back1_2, R.drawable.ic_back4, R.drawable.ic_back7,
            R.drawable.ic_back10, R.drawable.ic_back13, R.drawable.ic_back16, R.drawable.ic_back19,
            R.drawable.ic_back22, R.drawable.ic_back25, R.drawable.ic_back28, R.drawable.ic_back31,
            R.drawable.ic_back34, R.drawable.ic_back37, R.drawable.ic_back40, R.drawable.ic_back43,
            R.drawable.ic_back46, R.drawable.ic_back49, R.drawable.ic_back52, R.drawable.ic_back55};

    /**
     * Indexed by bgIndex in animation mode. With 21 entries, an index that is valid for bgImages
     * (up to 29) is out of range here.
     */
    public static int[] gifs = {R.drawable.gif_1, R.drawable.gif_1, R.drawable.gif_01, R.drawable.gif_2,
            R.drawable.gif_02, R.drawable.gif_3, R.drawable.gif_03, R.drawable.gif_4, R.drawable.gif_04,
            R.drawable.gif_5, R.drawable.gif_6, R.drawable.gif_7, R.drawable.gif_8,
            R.drawable.gif_9, R.drawable.gif_10, R.drawable.gif_11, R.drawable.gif_12,
            R.drawable.gif_13, R.drawable.gif_14, R.drawable.gif_15, R.drawable.gif_16};

    /**
     * Indexed by bgIndex in image mode and holds 30 entries; entries 0 and 1 are the same
     * drawable.
     */
    public static int[] bgImages = new int[]{R.drawable.bg1, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9,
            R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13,
            R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18,
            R.drawable.bg19, R.drawable.bg20, R.drawable.bg21, R.drawable.bg22, R.drawable.bg23,
            R.drawable.bg24, R.drawable.bg25, R.drawable.bg26, R.drawable.bg27, R.drawable.bg28,
            R.drawable.bg29, R.drawable.bg30};

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        // Created before the bar is built, because onTouch forwards every event to it.
        gestureDetector = new GestureDetector(this, new GestureListener(this));
        // Preferences load first because buildNavBar reads the preferences field, iconIndex,
        // bgIndex and colors.
        loadPreferences();
        buildNavBar(getSharedPreferences("navigation_bar", MODE_PRIVATE).getBoolean("isReverseBtn", false));
    }

    /**
     * Attaches the overlay window on the first call and reuses it afterwards. It then inflates the
     * normal or reversed layout into the window and applies icons, colors, background mode,
     * visibility and height from the fields that loadPreferences filled.
     */
    private void buildNavBar(boolean reverseButtons) {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // An existing container stays attached to the window and only its children are cleared
        // before re-inflating, so a rebuild does not add a second window.
        if (container != null) {
            container.removeAllViews();
        } else {
            container = new FrameLayout(this);
            WindowManager.LayoutParams params;
            int sdk = Build.VERSION.SDK_INT;
            // Oreo and later use an accessibility overlay window that cannot take focus and may
            // extend past screen limits, anchored to the bottom with full width and content
            // height.
            if (sdk >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        sdk >= Build.VERSION_CODES.LOLLIPOP_MR1 ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.BOTTOM;
            } else if (sdk != Build.VERSION_CODES.N_MR1) {
                params = new WindowManager.LayoutParams();
                params.gravity = Gravity.BOTTOM;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.windowAnimations = android.R.style.Animation_Toast;
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                params.format = PixelFormat.TRANSLUCENT;
            } else {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        sdk >= Build.VERSION_CODES.LOLLIPOP_MR1 ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.BOTTOM;
            }

            // If adding the window throws, the method returns before inflating, so no views are
            // looked up or styled.
            if (windowManager != null) {
                try {
                    windowManager.addView(container, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflating with container as root attaches the layout, so the findViewById calls
            // below search the new children.
            inflater.inflate(reverseButtons ? R.layout.action_bar_reverse : R.layout.action_bar_normal, container);

            backButton = container.findViewById(R.id.vBack);
            homeButton = container.findViewById(R.id.vHome);
            recentButton = container.findViewById(R.id.vRecent);
            gifView = container.findViewById(R.id.ivGif);

            // iconIndex picks the same position in all three icon arrays, within the range 0 to
            // 18.
            backButton.setImageDrawable(this.getResources().getDrawable(backIcons[iconIndex]));
            homeButton.setImageDrawable(this.getResources().getDrawable(homeIcons[iconIndex]));
            recentButton.setImageDrawable(this.getResources().getDrawable(recentIcons[iconIndex]));

            // MULTIPLY tints each icon by buttonColor; with the default white, the drawables keep
            // their own colors.
            backButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
            homeButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
            recentButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);

            mainView = container.findViewById(R.id.llMain);
            // Only llMain gets the touch listener; onTouch hit-tests the buttons itself from raw
            // screen coordinates.
            mainView.setOnTouchListener(this);

            // Read again here because the stored mode can change between loadPreferences and a
            // rebuild, for example after a colorBg or isBgImg event.
            bgSelection = preferences.getString("isBGSelection", "bgColor");

            switch (bgSelection) {
                case "bgColor":
                    mainView.setBackgroundColor(bgColor);
                    gifView.setVisibility(View.GONE);
                    mainView.invalidate();
                    break;
                // Image mode loads a static drawable from bgImages behind the transparent bar, and
                // animation mode loads from gifs as an animated GIF; an unknown mode falls back to
                // the solid color.
                case "bg":
                    mainView.setBackgroundColor(Color.TRANSPARENT);
                    mainView.invalidate();
                    gifView.setVisibility(View.VISIBLE);
                    Glide.with(this).load(bgImages[bgIndex]).into(gifView);
                    break;
                case "animation":
                    mainView.setBackgroundColor(Color.TRANSPARENT);
                    mainView.invalidate();
                    gifView.setVisibility(View.VISIBLE);
                    Glide.with(this).asGif().load(gifs[bgIndex]).into(gifView);
                    break;
                default:
                    mainView.setBackgroundColor(bgColor);
                    gifView.setVisibility(View.GONE);
                    mainView.invalidate();
                    break;
            }

            // When the bar is switched off, the view is still built but kept gone, and no
            // auto-hide is scheduled.
            if (!switchOn) {
                mainView.setVisibility(View.GONE);
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainView.getLayoutParams();
            // barHeight is in dp; for example, sbHeight 75 gives 24 dp, which dpToPx converts to
            // pixels for the layout.
            layoutParams.height = (int) DisplayUtils.dpToPx(barHeight, this);
            mainView.setLayoutParams(layoutParams);

            if (switchOn) {
                scheduleHide(3000);
            }
        }
    }


    private SharedPreferences preferences;

    /**
     * Copies every stored setting into fields and keeps the SharedPreferences in the preferences
     * field, which buildNavBar and setBarVisible read later; it must run before the first
     * buildNavBar.
     */
    private void loadPreferences() {
        preferences = getSharedPreferences("navigation_bar", MODE_PRIVATE);
        // The slider value is centred on 50 and doubled, so sbYPos 60 gives 20 and 40 gives -20
        // before conversion.
        yOffset = (int) DisplayUtils.offsetToPx((preferences.getInt("sbYPos", 50) - 50) * 2, this);
        switchOn = preferences.getBoolean("switchOn", true);
        vibrateEnabled = preferences.getBoolean("isVibrate", false);
        autoHide = preferences.getBoolean("isAutoHide", false);
        int heightPercentage = preferences.getInt("sbHeight", 100);
        bgColor = preferences.getInt("colorBg", Color.BLACK);
        buttonColor = preferences.getInt("colorBtn", Color.WHITE);
        iconIndex = preferences.getInt("isIcon", 0);

        // Images and animations keep their index under keys of their own.
        bgIndex = preferences.getInt("bg".equals(preferences.getString("isBGSelection", "bgColor")) ? "isBgImg" : "isBgAnim", 0);
        bgSelection = preferences.getString("isBGSelection", "bgColor");

        applyBarHeight(heightPercentage);
    }

    private void applyBarHeight(int percentage) {
        // Scales the 32 dp full height by the percentage and truncates, so 50 gives 16 dp and 33
        // gives 10 dp.
        barHeight = (int) (percentage * 32 / 100.0);
        // Before the first build, mainView is null, so only the field is set and buildNavBar
        // applies it later.
        if (mainView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainView.getLayoutParams();
            layoutParams.height = (int) DisplayUtils.dpToPx(barHeight, this);
            mainView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Stores the choice before rebuilding, so later rebuilds, which read isReverseBtn from
     * storage, keep the same order.
     */
    private void setReverseButtons(boolean reverse) {
        SharedPreferences.Editor editor = getSharedPreferences("navigation_bar", MODE_PRIVATE).edit();
        editor.putBoolean("isReverseBtn", reverse).apply();
        buildNavBar(reverse);
    }

    /**
     * Does nothing unless vibration is enabled, or when no vibrator service is returned; otherwise
     * it vibrates for 100 ms, through VibrationEffect on Oreo and later.
     */
    private void vibrate() {
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
        }
    }

    /**
     * Showing restores the buttons, the background for the stored mode and the full height, then
     * restarts the auto-hide countdown. The GIF view is only made visible again, so it keeps
     * whatever Glide last loaded into it. Hiding starts a slide-down by the bar's height and lets
     * HideAnimatorListener collapse the bar. Both directions do nothing while isHiding is set.
     */
    private void setBarVisible(boolean show) {
        if (show) {
            if (!isHiding) {
                backButton.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                recentButton.setVisibility(View.VISIBLE);
                bgSelection = preferences.getString("isBGSelection", "bgColor");
                if (bgSelection.equals("bgColor")) {
                    mainView.setBackgroundColor(bgColor);
                    gifView.setVisibility(View.GONE);
                } else {
                    gifView.setVisibility(View.VISIBLE);
                }
                // Undoes the 8 dp strip height that the hide animation leaves behind.
                mainView.getLayoutParams().height = (int) DisplayUtils.dpToPx(barHeight, this);
                scheduleHide(3000);
            }
        } else if (!isHiding) {
            // Set before the animation starts, so repeated hide requests, such as a swipe down
            // while the timer fires, start only one animation.
            isHiding = true;
            mainView.animate().translationY(mainView.getHeight())
                    .setListener(new HideAnimatorListener(this));
        }
    }

    /**
     * Runs when the slide-down finishes and turns the bar into an empty transparent strip. The
     * translation is reset to zero so that the strip sits at the bottom, where it can be touched.
     */
    class HideAnimatorListener implements Animator.AnimatorListener {
        NavigationBarService service;

        HideAnimatorListener(NavigationBarService service) {
            this.service = service;
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            backButton.setVisibility(View.GONE);
            homeButton.setVisibility(View.GONE);
            recentButton.setVisibility(View.GONE);

            gifView.setVisibility(View.GONE);
            mainView.setBackgroundColor(Color.TRANSPARENT);
            mainView.setTranslationY(0.0f);

            // Collapse to a thin strip that can still be touched to bring the bar back
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainView.getLayoutParams();
            layoutParams.height = (int) DisplayUtils.dpToPx(8.0f, service);
            mainView.setLayoutParams(layoutParams);

            // Clearing the flag last lets setBarVisible show or hide the bar again.
            isHiding = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only events from this app's own package that carry a content description are treated as
        // settings messages.
        if (event != null && event.getPackageName() != null &&
                event.getPackageName().equals("com.privenix.styles.custom.navigation.buttoneffect.newtheme") &&
                event.getContentDescription() != null) {

            // The description has the form key,value, for example "sbHeight,75" or
            // "isVibrate,true"; strings[0] picks the setting and strings[1] holds its new value.
            String[] strings = event.getContentDescription().toString().split(",");
            SharedPreferences.Editor prefsEdit = getSharedPreferences("navigation_bar", MODE_PRIVATE).edit();

            // Most cases first show the bar if its buttons are hidden and restart the auto-hide
            // countdown, so the user sees the change; each case then stores the new value under
            // its key. Unknown keys match no case and change nothing.
            switch (strings[0]) {
                case "switchOn":
                    boolean newSwitchOn = strings[1].equals("true");
                    // Only a real change toggles the views. Turning the bar on reloads all
                    // settings first so it shows current values; turning it off hides the window
                    // content and cancels any pending hide.
                    if (switchOn != newSwitchOn) {
                        if (newSwitchOn) {
                            loadPreferences();
                            container.setVisibility(View.VISIBLE);
                            mainView.setVisibility(View.VISIBLE);
                            setBarVisible(true);
                        } else {
                            container.setVisibility(View.GONE);
                            mainView.setVisibility(View.INVISIBLE);
                            if (handler != null) {
                                handler.removeCallbacks(hideTask);
                            }
                        }
                        switchOn = newSwitchOn;
                    }
                    prefsEdit.putBoolean("switchOn", switchOn).apply();
                    return;

                case "sbHeight":
                    // For example, 75 sets barHeight to 24 dp and resizes the bar at once.
                    int newHeight = Integer.valueOf(strings[1]);
                    applyBarHeight(newHeight);
                    if (!this.backButton.isShown()) {
                        setBarVisible(true);
                    }
                    scheduleHide(3000);
                    prefsEdit.putInt("sbHeight", newHeight).apply();
                    return;

                case "isVibrate":
                    vibrateEnabled = strings[1].equals("true");
                    prefsEdit.putBoolean("isVibrate", vibrateEnabled).apply();
                    return;

                case "isAutoHide":
                    // scheduleHide posts only when autoHide is now true; turning auto-hide off
                    // instead shows the bar and cancels any hide already queued.
                    autoHide = strings[1].equals("true");
                    scheduleHide(3000);

                    if (!autoHide) {
                        setBarVisible(true);
                        if (handler != null) {
                            handler.removeCallbacks(hideTask);
                        }
                    }
                    prefsEdit.putBoolean("isAutoHide", autoHide).apply();
                    return;

                case "colorBg":
                    if (!this.backButton.isShown()) {
                        setBarVisible(true);
                    }
                    scheduleHide(3000);

                    // A new background color also switches the stored mode back to solid color, so
                    // later shows and rebuilds use the color.
                    bgColor = Integer.parseInt(strings[1]);
                    gifView.setVisibility(View.GONE);
                    mainView.setBackgroundColor(bgColor);
                    mainView.invalidate();
                    prefsEdit.putString("isBGSelection", "bgColor").apply();
                    prefsEdit.putInt("colorBg", bgColor).apply();
                    return;

                case "colorBtn":
                    if (!this.backButton.isShown()) {
                        setBarVisible(true);
                    }
                    scheduleHide(3000);

                    // Retints the three icons in place without rebuilding.
                    buttonColor = Integer.parseInt(strings[1]);
                    backButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    homeButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
                    recentButton.setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);

                    prefsEdit.putInt("colorBtn", buttonColor).apply();
                    return;

                case "isReverseBtn":
                    if (!this.backButton.isShown()) {
                        setBarVisible(true);
                    }
                    scheduleHide(3000);
                    // setReverseButtons stores the flag and re-inflates the other layout into the
                    // same window.
                    setReverseButtons(strings[1].equals("true"));
                    return;

                case "isIcon":
                    if (!this.backButton.isShown()) {
                        setBarVisible(true);
                    }
                    scheduleHide(3000);

                    // A new icon set tears down the window entirely: removing the view and
                    // clearing windowManager and container makes buildNavBar create and attach a
                    // fresh window.
                    iconIndex = Integer.parseInt(strings[1]);

                    if (windowManager != null) {
                        windowManager.removeView(container);
                        windowManager = null;
                    }

                    if (container != null) {
                        container.removeAllViews();
                        container = null;
                    }

                    // Stored before the rebuild, although buildNavBar reads the icons from the
                    // iconIndex field, which is already updated.
                    prefsEdit.putInt("isIcon", iconIndex).apply();
                    buildNavBar(getSharedPreferences("navigation_bar", MODE_PRIVATE).getBoolean("isReverseBtn", false));
                    return;

                case "isBgAnim":
                    if (!this.backButton.isShown()) {
                         setBarVisible(true);
                     }

                    scheduleHide(3000);

                     // Index 0 only stores the index and leaves the current background; any other
                     // index loads that GIF and switches the stored mode to animation.
                     bgIndex = Integer.parseInt(strings[1]);
                    if (bgIndex != 0) {

                        mainView.setBackgroundColor(Color.TRANSPARENT);

                        gifView.setVisibility(View.VISIBLE);

                        Glide.with(NavigationBarService.this)
                                .asGif()
                                .load(gifs[bgIndex])
                                .into(gifView);

                        prefsEdit.putString("isBGSelection", "animation").apply();
                    }
                    prefsEdit.putInt("isBgAnim", bgIndex).apply();
                    return;

                case "isBgImg":
                    if (!this.backButton.isShown()) {
                        setBarVisible(true);
                    }
                    scheduleHide(3000);

                    // Works like the animation case but loads a static bitmap from bgImages and
                    // stores the mode as bg. The two modes keep separate stored indices while
                    // sharing the bgIndex field.
                    bgIndex = Integer.parseInt(strings[1]);
                    if (bgIndex != 0) {
                        mainView.setBackgroundColor(Color.TRANSPARENT);

                        gifView.setVisibility(View.VISIBLE);

                        Glide.with(this)
                                .asBitmap()
                                .load(bgImages[bgIndex])
                                .into(gifView);

                        prefsEdit.putString("isBGSelection", "bg").apply();
                    }
                    prefsEdit.putInt("isBgImg", bgIndex).apply();
                    return;
            }
        }

    }

    /**
     * Receives swipe directions from the GestureDetector and acts only during a touch that began
     * on the bar, showing on up and hiding on down. It clears the touch flags so the following
     * ACTION_UP does not act as well.
     */
    class GestureListener extends SwipeGestureListener {
        NavigationBarService service;

        GestureListener(NavigationBarService service) {
            this.service = service;
        }

        @Override
        public boolean onSwipe(SwipeDirection direction) {
            if (!NavigationBarService.this.isTouching) {
                return false;
            }
            if (direction == SwipeDirection.up) {
                NavigationBarService.this.setBarVisible(true);
                NavigationBarService.this.isTouching = false;
                NavigationBarService.this.isButtonPressed = false;
            }
            if (direction == SwipeDirection.down) {
                NavigationBarService.this.setBarVisible(false);
                NavigationBarService.this.isTouching = false;
                NavigationBarService.this.isButtonPressed = false;
            }
            // Reports the swipe as handled for any direction once a touch is in progress.
            return true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // location and hitRect are reused for each button's screen bounds; raw event coordinates
        // are also screen coordinates, so the two compare directly.
        int[] location = new int[2];
        Rect hitRect = new Rect();

        if (v.getId() != R.id.llMain) {
            return false;
        }

        // On down, the event goes to the gesture detector. If the buttons are visible, the one
        // under the finger is highlighted, vibrated and recorded in isButtonPressed; when the bar
        // is collapsed, the down only marks the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
            gestureDetector.onTouchEvent(event);

            if (!backButton.isShown()) {
                return true;
            } else {
                backButton.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                hitRect.set(x, y, x + backButton.getWidth(), y + backButton.getHeight());

                if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    vibrate();
                    backButton.setBackgroundResource(R.color.color_click);
                    isButtonPressed = true;
                } else {
                    homeButton.getLocationOnScreen(location);
                    x = location[0];
                    y = location[1];
                    hitRect.set(x, y, x + homeButton.getWidth(), y + homeButton.getHeight());

                    if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        vibrate();
                        homeButton.setBackgroundResource(R.color.color_click);
                        isButtonPressed = true;
                    } else {
                        recentButton.getLocationOnScreen(location);
                        x = location[0];
                        y = location[1];
                        hitRect.set(x, y, x + recentButton.getWidth(), y + recentButton.getHeight());

                        if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            vibrate();
                            recentButton.setBackgroundResource(R.color.color_click);
                            isButtonPressed = true;
                        } else {
                            isButtonPressed = false;
                        }
                    }
                }

                // Any touch on the visible bar restarts the auto-hide countdown.
                scheduleHide(3000);
                return true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Button actions run only when the detector did not treat the gesture as handled, so a
            // swipe that ends on a button does not also press it.
            if (!gestureDetector.onTouchEvent(event)) {
                if (backButton.isShown() && isTouching) {
                    backButton.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    hitRect.set(x, y, x + backButton.getWidth(), y + backButton.getHeight());

                    if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        performGlobalAction(GLOBAL_ACTION_BACK);
                    } else {
                        homeButton.getLocationOnScreen(location);
                        x = location[0];
                        y = location[1];
                        hitRect.set(x, y, x + homeButton.getWidth(), y + homeButton.getHeight());

                        if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            performGlobalAction(GLOBAL_ACTION_HOME);
                        } else {
                            recentButton.getLocationOnScreen(location);
                            x = location[0];
                            y = location[1];
                            hitRect.set(x, y, x + recentButton.getWidth(), y + recentButton.getHeight());

                            if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                                performGlobalAction(GLOBAL_ACTION_RECENTS);
                            } else if (isTouching && !isButtonPressed) {
                                setBarVisible(false);
                                isTouching = false;
                            }
                        }
                    }
                } else if (!backButton.isShown() && isTouching) {
                    // A tap on the collapsed strip brings the bar back.
                    setBarVisible(true);
                    isTouching = false;
                }
            }

            // Clears the press highlight from all three buttons, whichever was pressed, and
            // reloads the icons for the current iconIndex.
            backButton.setBackgroundResource(0);
            homeButton.setBackgroundResource(0);
            recentButton.setBackgroundResource(0);

            backButton.setImageDrawable(getResources().getDrawable(backIcons[iconIndex]));
            homeButton.setImageDrawable(getResources().getDrawable(homeIcons[iconIndex]));
            recentButton.setImageDrawable(getResources().getDrawable(recentIcons[iconIndex]));

            scheduleHide(3000);
            return true;

        } else {
            // Move and other events go only to the gesture detector, so it can recognise swipes.
            gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Cancels the pending hide so that hideTask does not run against views whose window is
        // being removed.
        if (handler != null) {
            handler.removeCallbacks(hideTask);
        }
        // Removes the overlay window; the next onServiceConnected adds a new one.
        if (windowManager != null && container != null) {
            windowManager.removeView(container);
            container = null;
        }
        return super.onUnbind(intent);
    }
}
