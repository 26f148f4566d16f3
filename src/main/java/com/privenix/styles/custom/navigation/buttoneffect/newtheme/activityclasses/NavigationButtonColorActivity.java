/*
 * Opens a circular color-wheel dialog from btnGoToSettings and stores the picked color as the
 * navigation button color when the user presses ok. The choice is written to three places: the
 * "colorBtn" key of the "MyNavigationBar" preferences, PreferenceUtils under buttonColorName, and
 * the static colorPanel of PreferenceButtonColor, so its preview updates immediately. It uses the
 * same layout as the background-color screen, and initPrefs runs before the dialog listener is
 * attached.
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
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses.PreferenceButtonColor;

import colordialog.ColorDialogBuilder;
import colordialog.ColorPickerOkListener;

import colorpicker.ColorSelectListener;
import colorpicker.ColorWheelView;

public class NavigationButtonColorActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private Button goToSettingsButton;

    private TextView titleView;
    private ConsentManager consentManager;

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
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("Color");
        backButton.setOnClickListener(this);

        initPrefs();

        goToSettingsButton = findViewById(R.id.btnGoToSettings);

        goToSettingsButton.setOnClickListener(new View.OnClickListener() {
            // v is final so the ok handler inside the dialog can announce on the tapped button.
            public void onClick(final View v) {
                ColorDialogBuilder.with(NavigationButtonColorActivity.this)
                        .setTitle("Choose Button Color")
                        .initialColor(getResources().getColor(R.color.color_red))
                        .wheelType(ColorWheelView.WheelType.CIRCLE)
                        .density(16)
                        .setOnColorSelectedListener(new ColorSelectListener() {
                            @Override
                            public void onColorSelected(int color) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerOkListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                if (v != null) {
                                    // For opaque red the description becomes "colorBtn,-65536",
                                    // which is then announced from the tapped button.
                                    v.setContentDescription("colorBtn," + selectedColor);
                                    v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                                }
                                prefs.edit().putInt("colorBtn", selectedColor).apply();
                                AdsClass.screenSize = selectedColor;

                                // colorPanel is used without a null check, so
                                // PreferenceButtonColor must have assigned it before ok is
                                // pressed.
                                PreferenceButtonColor.colorPanel.setColor(selectedColor);
                                PreferenceUtils.putInt(NavigationButtonColorActivity.this,PreferenceUtils.buttonColorName, selectedColor);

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
    }

    public void onClick(View v) {
        if (v == this.backButton) {
            finish();
        }
    }

    /**
     * Declared after its use but assigned in initPrefs during onCreate, before any dialog can call
     * prefs.edit().
     */
    SharedPreferences prefs;

    private void initPrefs() {
        this.prefs = getApplicationContext().getSharedPreferences("MyNavigationBar", MODE_PRIVATE);
    }
}
