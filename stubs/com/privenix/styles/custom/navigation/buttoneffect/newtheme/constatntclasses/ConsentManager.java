package com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import consent.AdLoadError;

/**
 * Stand-in for the ad consent service, which is not rebuilt here. Consent is not required, so
 * ads may always be requested, and a request is answered with no error. Like the real service it
 * answers later, on the main looper, never from inside the request.
 */
public class ConsentManager {
    private static ConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(AdLoadError error);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public void requestConsent(Activity activity, final OnConsentGatheringCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.consentGatheringComplete(null);
            }
        });
    }

    public boolean canRequestAds() {
        return true;
    }
}
