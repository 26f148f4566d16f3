/*
 * Acts as a gate in front of HomeActivity. It first records the screen height in DisplayInfo. When
 * PermissionChecker reports the permission as granted, it forwards to HomeActivity and closes
 * itself; otherwise it stays open and shows SettingsFragment in flPreference. The current instance
 * is kept in a static field, and ads load first when consent allows.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.AdsClass;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.ConsentManager;

import display.DisplayInfo;

import fragments.SettingsFragment;

import permission.PermissionChecker;

import preferences.PreferenceValidator;

public class InstructionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private ConsentManager consentManager;
    /**
     * Set on every onCreate and never cleared here, so it refers to the most recently created
     * instance, even after that instance finishes.
     */
    public static InstructionActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        instance = this;

        consentManager = ConsentManager.getInstance(getApplicationContext());
        if (consentManager.canRequestAds()) {
            AdsClass.loadBannerAd(this);

            if (!AdsClass.getInstance().isInterstitialLoaded()) {
                AdsClass.getInstance().preloadInterstitialAd(getApplicationContext());
            }
        }

        backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);
        // Stored before the permission branch, so it is set whichever way onCreate exits.
        DisplayInfo.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        if (PermissionChecker.hasPermission(InstructionActivity.this)) {
            Intent intent;
            // Both branches open HomeActivity; a failed PreferenceValidator check only adds
            // FLAG_ACTIVITY_NO_ANIMATION.
            if (PreferenceValidator.isValid(PreferenceManager.
                    getDefaultSharedPreferences(InstructionActivity.this), -1, -1)) {
                intent = new Intent(InstructionActivity.this,
                        HomeActivity.class);
            } else {
                intent = new Intent(InstructionActivity.this,
                        HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            // just_enable is false on every path that reaches here.
            intent.putExtra("just_enable", false);
            startActivity(intent);
            finish();
            // Returning skips the fragment transaction, which is needed only while the permission
            // is missing.
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flPreference, new SettingsFragment())
                .commit();
    }

    public void onClick(View v) {
        if (v == this.backButton) {
            onBackPressed();
        }
    }

    public void onBackPressed() {
        finish();
    }
}
