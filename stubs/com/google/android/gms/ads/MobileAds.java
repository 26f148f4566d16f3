package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads, which is not served here: initialising it does nothing.
 */
public class MobileAds {
    /**
     * Google Mobile Ads starts initialising its SDK here; this stub returns at once.
     */
    public static void initialize(Context context) {
    }
}
