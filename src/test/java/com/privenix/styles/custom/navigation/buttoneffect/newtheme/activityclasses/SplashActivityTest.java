/*
 * Tests how the splash screen leaves: it must finish and start SplashAdsActivity exactly once.
 * This happens after a countdown that is still running at 1 s and has ended by 6 s, whether the
 * consent answer comes during or after it. HeldConsent takes the consent stub's singleton through
 * reflection, so the test decides when the answer arrives and whether ads are allowed. The @After
 * method clears that field, so the next test gets a fresh instance. The first test also follows
 * SplashAdsActivity on to InstructionActivity.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.AppTest;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.ConsentManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class SplashActivityTest extends AppTest {

    /** A consent service that answers when the test says so, and allows ads or not. */
    private static class HeldConsent extends ConsentManager {
        final boolean allowsAds;
        OnConsentGatheringCompleteListener listener;

        HeldConsent(boolean allowsAds) {
            this.allowsAds = allowsAds;
            // ConsentManager.getInstance returns an existing instance, so this object is the one
            // the splash screen gets. That holds only if it is built before the activity is set
            // up.
            ReflectionHelpers.setStaticField(ConsentManager.class, "instance", this);
        }

        @Override
        public void requestConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
            // Keeps the listener instead of answering, so no answer is given until the test calls
            // it. If the splash screen never requests consent, the field stays null and the test's
            // call throws.
            this.listener = listener;
        }

        @Override
        public boolean canRequestAds() {
            return allowsAds;
        }
    }

    @After
    public void dropHeldConsent() {
        // With the field null, the stub's getInstance builds a new ConsentManager on the next
        // call.
        ReflectionHelpers.setStaticField(ConsentManager.class, "instance", null);
    }

    private void assertLeftOnce(ActivityController<SplashActivity> splash) {
        assertTrue(splash.get().isFinishing());
        assertEquals(SplashAdsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second nextStarted must be empty, which proves the screen was started only once.
        assertNull(nextStarted());
    }

    @Test
    public void countdownEndsOnInstructionScreenOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        // The consent answer arrives while the countdown still runs: nothing starts yet.
        assertNull(nextStarted());
        // 6 s in total, by which time the countdown must have ended.
        idle(5000);
        assertTrue(splash.get().isFinishing());
        Intent next = nextStarted();
        assertEquals(SplashAdsActivity.class.getName(), next.getComponent().getClassName());
        assertNull(nextStarted());

        // Passes on the intent the splash screen sent, so SplashAdsActivity starts as it would in
        // the app.
        Robolectric.buildActivity(SplashAdsActivity.class, next).setup();
        assertEquals(InstructionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void consentAnswerBeforeOrAfterTheCountdownLeavesOnce() {
        // Ads not allowed, answer during the countdown: the countdown's end still leaves.
        HeldConsent refused = new HeldConsent(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        // Answers with no error while ads are refused, 1 s into the countdown.
        refused.listener.consentGatheringComplete(null);
        assertNull(nextStarted());
        idle(5000);
        assertLeftOnce(splash);

        // Ads allowed, answer after the countdown has left: nothing is opened again.
        HeldConsent late = new HeldConsent(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the countdown run out and leave before the answer, which allows ads, arrives.
        idle(6000);
        late.listener.consentGatheringComplete(null);
        assertLeftOnce(splash);
    }
}
