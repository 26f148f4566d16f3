/*
 * Builds one tappable row for each selectable drawable after the first, and marks the stored
 * choice. A tap writes the row's index to preferences, announces "key,index" through an
 * accessibility event so the running bar can pick it up, and repaints the highlight. The key and
 * the drawable array are fields, so a subclass can point the same screen at another setting before
 * onCreate reads them.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.service.NavigationBarService;

/**
 * Lists the bar's background animations as rows and stores the tapped row index under
 * "isBgAnim" in the "navigation_bar" preferences.
 */
public class AnimationSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout imageLayout;
    private ImageView backButton;
    SharedPreferences prefs;

    /**
     * Key and drawables of this list; BackgroundImagesActivity swaps both.
     */
    String key = "isBgAnim";
    /**
     * Read only in onCreate, so a value set in a subclass initializer, which runs after this one,
     * is the value used.
     */
    int[] images = NavigationBarService.gifs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_selection);
        prefs = getApplicationContext().getSharedPreferences("navigation_bar", MODE_PRIVATE);
        imageLayout = findViewById(R.id.llIcon);
        backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);

        // Row i - 1 shows images[i]: the service takes index 0 as "leave as is".
        for (int i = 1; i < images.length; i++) {
            View imageLay = LayoutInflater.from(this).inflate(R.layout.image_item, imageLayout, false);
            ((ImageView) imageLay.findViewById(R.id.ivImage)).setImageResource(images[i]);
            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop variable.
            final int position = i;
            imageLay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The description is set before the event is sent because the announcement
                    // carries it; tapping the third row (child 2) gives "isBgAnim,3".
                    v.setContentDescription(key + "," + position);
                    v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                    prefs.edit().putInt(key, position).apply();
                    highlightSelected(position);
                }
            });
            imageLayout.addView(imageLay);
        }
        // A stored 0, the default, matches no row, so nothing is highlighted; a stored 3 paints
        // the third row black.
        highlightSelected(prefs.getInt(key, 0));
    }

    private void highlightSelected(int position) {
        for (int j = 0; j < imageLayout.getChildCount(); j++) {
            imageLayout.getChildAt(j).setBackgroundColor(getResources().getColor(
                    j + 1 == position ? R.color.black : R.color.colorPrimaryDark));
        }
    }

    public void onClick(View v) {
        if (v == this.backButton) {
            finish();
        }
    }
}
