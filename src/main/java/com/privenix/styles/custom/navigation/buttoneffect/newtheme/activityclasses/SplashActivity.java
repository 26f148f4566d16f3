/*
 * Shows a full-screen splash while consent is gathered and ads are set up, then moves to
 * SplashAdsActivity. Two paths race to leave the screen. One is a 5-second countdown that shows an
 * app-open ad; when the ad completes, it leaves if ads may be requested or consent has been
 * answered. The other is the consent callback, which leaves once the countdown reports no time
 * remaining. The two AtomicBooleans make ad initialization and navigation happen at most once,
 * whichever path arrives first.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.AdsClass;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.ConsentManager;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import consent.AdLoadError;

public class SplashActivity extends AppCompatActivity {
    /**
     * Guards initAds, which both onCreate and the consent callback may call.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    private final AtomicBoolean splashAdsOpened = new AtomicBoolean(false);
    private boolean consentGathered;
    private ConsentManager consentManager;
    /**
     * Whole seconds left, rounded up. It is 0 both before the first tick and after the countdown
     * finishes.
     */
    private long remainingSeconds;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash2);
        AdsClass.getInstance().initialize(this, getApplicationContext());

        startCountdown(5000);
        this.consentManager = ConsentManager.getInstance(getApplicationContext());
        // Consent is requested here, and ads are initialized at once if a prior answer already
        // allows them; the callback covers the case where it does not.
        this.consentManager.requestConsent(this, this::onConsentGathered);

        if (this.consentManager.canRequestAds()) {
            initAds();
        }
    }

    private void startCountdown(long millisInFuture) {
        new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 3999 ms left, toSeconds gives 3, which is stored as 4.
                remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
            }
            @Override
            public void onFinish() {
                remainingSeconds = 0;
                AdsClass.getInstance().showAppOpenAd(SplashActivity.this, new AdsClass.OnAdCompleteListener() {
                    @Override
                    public void onComplete() {
                        // Leaves here when ads may be requested or the consent answer has already
                        // come; otherwise the consent callback leaves.
                        if (consentGathered || consentManager.canRequestAds()) {
                            openSplashAds();
                        }
                    }
                });
            }
        }.start();
    }

    private void initAds() {
        // getAndSet lets only the first caller through, so MobileAds.initialize and the app-open
        // load run once.
        if (!adsInitialized.getAndSet(true)) {
            MobileAds.initialize(this);
            AdsClass.getInstance().loadAppOpenAd(this);
        }
    }

    private void onConsentGathered(AdLoadError adLoadError) {
        if (adLoadError != null) {
            // An error is only logged; the flow then continues as though consent had been
            // gathered.
            Log.w("LOG_TAG", String.format("%s: %s", adLoadError.getErrorCode(), adLoadError.getMessage()));
        }
        consentGathered = true;
        if (this.consentManager.canRequestAds()) {
            initAds();
        }
        // Navigates here only if the countdown has already finished; otherwise the timer's
        // completion path does it. openSplashAds opens the next screen once, whichever path
        // comes first.
        if (remainingSeconds <= 0) {
            openSplashAds();
        }
    }

    private void openSplashAds() {
        // Ensures SplashAdsActivity is started once and this activity finishes once.
        if (!splashAdsOpened.getAndSet(true)) {
            startActivity(new Intent(this, SplashAdsActivity.class));
            finish();
        }
    }
}
