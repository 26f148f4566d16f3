/*
 * Forwards straight to InstructionActivity without showing anything.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Follows the splash and goes on to the entry screen.
 */
public class SplashAdsActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, InstructionActivity.class));
        // Finishing removes this screen, so Back from the next one does not land here.
        finish();
    }
}
