/*
 * Lets the user pick one of a fixed set of navigation-bar icon styles and stores the choice as an
 * index under "isIcon" in the "navigation_bar" preferences. onCreate opens the preferences first.
 * LoadIconsTask then builds one row per index on the main thread, and each row shows the back,
 * home and recent drawables at that index from the three parallel arrays. Tapping a row saves its
 * index, and highlightSelected repaints all rows, relying on child position matching array index.
 * Ads load only when consent allows.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.AdsClass;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.ConsentManager;

public class IconSelectionActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout iconLayout;
    private ImageView backButton;
    private ConsentManager consentManager;

    /**
     * backIcons, homeIcons and recentIcons are parallel, so row i shows entry i of each. The loop
     * is bounded by backIcons.length, so the other two arrays must be at least as long; all three
     * hold 19 entries.
     */
    private int[] backIcons = {R.drawable.ic_back1, R.drawable.ic_back2, R.drawable.ic_back5,
            R.drawable.ic_back8, R.drawable.ic_back11, R.drawable.ic_back14,
            R.drawable.ic_back17, R.drawable.ic_back20, R.drawable.ic_back23,
            R.drawable.ic_back26, R.drawable.ic_back29, R.drawable.ic_back32,
            R.drawable.ic_back35, R.drawable.ic_back38, R.drawable.ic_back41,
            R.drawable.ic_back44, R.drawable.ic_back47, R.drawable.ic_back50,
            R.drawable.ic_back53};

    private int[] homeIcons = {R.drawable.ic_back1_1, R.drawable.ic_back3, R.drawable.ic_back6,
            R.drawable.ic_back9, R.drawable.ic_back12, R.drawable.ic_back15,
            R.drawable.ic_back18, R.drawable.ic_back21, R.drawable.ic_back24,
            R.drawable.ic_back27, R.drawable.ic_back30, R.drawable.ic_back33,
            R.drawable.ic_back36, R.drawable.ic_back39, R.drawable.ic_back42,
            R.drawable.ic_back45, R.drawable.ic_back48, R.drawable.ic_back51,
            R.drawable.ic_back54};

    private int[] recentIcons = {R.drawable.ic_back1_2, R.drawable.ic_back4, R.drawable.ic_back7,
            R.drawable.ic_back10, R.drawable.ic_back13, R.drawable.ic_back16,
            R.drawable.ic_back19, R.drawable.ic_back22, R.drawable.ic_back25,
            R.drawable.ic_back28, R.drawable.ic_back31, R.drawable.ic_back34,
            R.drawable.ic_back37, R.drawable.ic_back40, R.drawable.ic_back43,
            R.drawable.ic_back46, R.drawable.ic_back49, R.drawable.ic_back52,
            R.drawable.ic_back55};

    /**
     * Must be set by initPrefs before loadIcons, since onPostExecute reads it to mark the saved
     * row and row taps write to it.
     */
    SharedPreferences prefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_selection);
        consentManager = ConsentManager.getInstance(getApplicationContext());
        if (consentManager.canRequestAds()) {
            AdsClass.loadBannerAd(this);

            if (!AdsClass.getInstance().isInterstitialLoaded()) {
                AdsClass.getInstance().preloadInterstitialAd(getApplicationContext());
            }
        }
        // initPrefs runs before loadIcons so prefs is ready when rows are built and tapped.
        initPrefs();
        iconLayout = findViewById(R.id.llIcon);
        backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);

        loadIcons();
    }

    private void loadIcons() {
        new LoadIconsTask().execute();
    }

    /**
     * Shows a non-cancelable progress dialog, builds every row in onPostExecute, and dismisses the
     * dialog only after the last row is added.
     */
    private class LoadIconsTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(IconSelectionActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The icon views are built on the main thread in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clearing first keeps each child's index equal to its array index, which
            // highlightSelected depends on when it repaints by position.
            iconLayout.removeAllViews();

            for (int i = 0; i < backIcons.length; i++) {
                View iconLay = LayoutInflater.from(IconSelectionActivity.this).inflate(R.layout.icon_item, null);
                LinearLayout llMain = iconLay.findViewById(R.id.llMain);
                ImageView ivBack = iconLay.findViewById(R.id.ivBack);
                ImageView ivHome = iconLay.findViewById(R.id.ivHome);
                ImageView ivRecent = iconLay.findViewById(R.id.ivRecent);

                ivBack.setImageDrawable(getApplicationContext().getResources().getDrawable(backIcons[i]));
                ivHome.setImageDrawable(getApplicationContext().getResources().getDrawable(homeIcons[i]));
                ivRecent.setImageDrawable(getApplicationContext().getResources().getDrawable(recentIcons[i]));
                // With no saved choice, the default 0 marks the first row. Only the selected row
                // is painted here; the rest keep the layout's own background until a tap repaints
                // them all.
                if (prefs.getInt("isIcon", 0) == i){
                    llMain.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.black));
                }
                // Copied into a local so each listener keeps its own row index rather than the
                // loop variable.
                int iconPosition = i;
                iconLay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (v != null) {
                            // For row 3 the description becomes "isIcon,3", which is then sent as
                            // an accessibility announcement from the tapped row.
                            v.setContentDescription("isIcon," + iconPosition);
                            v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        }
                        // apply writes asynchronously; the highlight is repainted right away
                        // without waiting for the write.
                        prefs.edit().putInt("isIcon", iconPosition).apply();
                        highlightSelected(iconPosition);
                    }
                });

                iconLayout.addView(iconLay);
            }

            progressDialog.dismiss();
        }
    }

    private void initPrefs() {
        prefs = getApplicationContext().getSharedPreferences("navigation_bar", MODE_PRIVATE);
    }

    /**
     * Repaints every row: the one at iconPosition black, all others colorPrimaryDark. Each child
     * must be an icon_item row containing llMain.
     */
    private void highlightSelected(int iconPosition) {
        for (int j = 0; j < iconLayout.getChildCount(); j++) {
            View currentIcon = iconLayout.getChildAt(j);
            LinearLayout llMain = currentIcon.findViewById(R.id.llMain);
            if (iconPosition == j) {
                llMain.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.black));
            } else {
                llMain.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
            }
        }
    }

    /**
     * Only the back arrow is registered with this listener; rows use their own anonymous
     * listeners.
     */
    public void onClick(View v) {
        if (v == this.backButton) {
            finish();
        }
    }

    public void onBackPressed() {
        finish();
    }
}
