/*
 * Shows a static how-to screen. Two drawables are loaded into ivHide and ivShow through Glide with
 * the memory cache skipped, and the back arrow closes the activity. When ConsentManager allows ad
 * requests, a banner is loaded, and an interstitial is preloaded unless one is already loaded.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.AdsClass;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.ConsentManager;

public class HowToUseActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private ConsentManager consentManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_how_to_use);
        consentManager = ConsentManager.getInstance(getApplicationContext());
        // Ads are requested only with consent; without it the screen still builds normally.
        if (consentManager.canRequestAds()) {
            AdsClass.loadBannerAd(this);

            if (!AdsClass.getInstance().isInterstitialLoaded()) {
                AdsClass.getInstance().preloadInterstitialAd(getApplicationContext());
            }
        }
        ImageView ivShow = findViewById(R.id.ivShow);

        backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);

        // skipMemoryCache keeps these images out of Glide's memory cache, so reopening the screen
        // loads them again instead of reusing an in-memory copy.
        Glide.with(this).load(R.drawable.new_img1).skipMemoryCache(true).into((ImageView) findViewById(R.id.ivHide));
        Glide.with(this).load(R.drawable.new_img2).skipMemoryCache(true).into(ivShow);
    }

    public void onClick(View v) {
        if (v == this.backButton) {
            onBackPressed();
        }
    }

    /**
     * Back, whether the system key or the arrow through onClick, just finishes the activity.
     */
    public void onBackPressed() {
        finish();
    }
}
