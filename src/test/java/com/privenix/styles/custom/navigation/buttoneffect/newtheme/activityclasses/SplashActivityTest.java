package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTest {

    @Test
    public void countdownEndsOnInstructionScreenOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        // The consent answer arrives while the countdown still runs: nothing starts yet.
        assertNull(nextStarted());
        idle(5000);
        assertTrue(splash.get().isFinishing());
        Intent next = nextStarted();
        assertEquals(SplashAdsActivity.class.getName(), next.getComponent().getClassName());
        assertNull(nextStarted());

        Robolectric.buildActivity(SplashAdsActivity.class, next).setup();
        assertEquals(InstructionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }
}
