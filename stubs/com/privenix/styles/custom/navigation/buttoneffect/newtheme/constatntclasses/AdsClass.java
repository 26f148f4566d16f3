package com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad service (Google Mobile Ads), which is not rebuilt here: no ad is ever
 * loaded or shown, so every "show the ad, then go on" call goes on at once.
 */
public class AdsClass {
    private static final AdsClass instance = new AdsClass();

    public static int screenSize;

    public interface OnAdCompleteListener {
        void onComplete();
    }

    public static AdsClass getInstance() {
        return instance;
    }

    public void initialize(Activity activity, Context context) {
    }

    public void loadAppOpenAd(Activity activity) {
    }

    public void showAppOpenAd(Activity activity, OnAdCompleteListener listener) {
        listener.onComplete();
    }

    public static void loadBannerAd(Activity activity) {
    }

    public boolean isInterstitialLoaded() {
        return false;
    }

    public void preloadInterstitialAd(Context context) {
    }

    public void showInterstitialThenStart(Activity activity, Intent intent, boolean finishActivity) {
        activity.startActivity(intent);
    }
}
