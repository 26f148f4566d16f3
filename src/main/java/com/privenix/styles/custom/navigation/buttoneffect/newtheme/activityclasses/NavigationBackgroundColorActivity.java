/*
 * Opens a color-wheel dialog from btnGoToSettings and stores the picked color as the navigation
 * background color when the user presses ok. The choice is written to three places: the "colorBg"
 * key of the "MyNavigationBar" preferences, PreferenceUtils under bgColorName, and the static
 * colorPanel of PreferenceBackgroundColor, so its preview changes at once. It shares its layout
 * with the button-color screen and differs mainly in the dialog title, the wheel type and the
 * keys.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.AdsClass;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.ConsentManager;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.PreferenceUtils;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses.PreferenceBackgroundColor;

import colordialog.ColorDialogBuilder;
import colordialog.ColorPickerOkListener;

import colorpicker.ColorSelectListener;
import colorpicker.ColorWheelView;

public class NavigationBackgroundColorActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private Button goToSettingsButton;
    private ConsentManager consentManager;

    /**
     * Opened by initPrefs at the end of onCreate. The dialog's ok handler reads it, and that
     * handler can only run after onCreate has returned.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_and_button_color);
        consentManager = ConsentManager.getInstance(getApplicationContext());
        if (consentManager.canRequestAds()) {
            AdsClass.loadBannerAd(this);

            if (!AdsClass.getInstance().isInterstitialLoaded()) {
                AdsClass.getInstance().preloadInterstitialAd(getApplicationContext());
            }
        }
        goToSettingsButton = findViewById(R.id.btnGoToSettings);
        backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("Color");

        goToSettingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ColorDialogBuilder.with(NavigationBackgroundColorActivity.this)
                        .setTitle("Choose Background Color")
                        .initialColor(getResources().getColor(R.color.color_red))
                        .wheelType(ColorWheelView.WheelType.FLOWER)
                        .density(16)
                        .setOnColorSelectedListener(new ColorSelectListener() {
                            @Override
                            public void onColorSelected(int color) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerOkListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // v is the tapped button. For opaque black its description becomes
                                // "colorBg,-16777216", which is then announced.
                                if (v != null) {
                                    v.setContentDescription("colorBg," + selectedColor);
                                    v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                                }
                                prefs.edit().putInt("colorBg", selectedColor).apply();
                                AdsClass.screenSize = selectedColor;

                                // colorPanel is dereferenced without a check, so
                                // PreferenceBackgroundColor must have set it before ok is pressed.
                                PreferenceBackgroundColor.colorPanel.setColor(selectedColor);

                                PreferenceUtils.putInt(NavigationBackgroundColorActivity.this,PreferenceUtils.bgColorName, selectedColor);

                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build().show();
            }
        });

        initPrefs();
    }

    private void initPrefs() {
        this.prefs = getApplicationContext().getSharedPreferences("MyNavigationBar", MODE_PRIVATE);
    }

    /**
     * Handles the back arrow only; the system back key keeps the activity's default behavior.
     */
    public void onClick(View v) {
        if (v == this.backButton) {
            finish();
        }
    }
}
