/*
 * Reuses the animation list screen for background images, under their own key.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.service.NavigationBarService;

/**
 * Lists the bar's background images and stores the tapped row index under "isBgImg".
 */
public class BackgroundImagesActivity extends AnimationSelectionActivity {
    {
        // Runs after the parent's field initializers and before onCreate.
        key = "isBgImg";
        images = NavigationBarService.bgImages;
    }
}
