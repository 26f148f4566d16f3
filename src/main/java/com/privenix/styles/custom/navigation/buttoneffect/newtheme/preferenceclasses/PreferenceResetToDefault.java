/*
 * Shows a reset row that, after a confirmation dialog, restores the navigation bar settings and
 * restarts the home screen. The two-argument constructor, the one used when inflating from XML,
 * opens the "navigation_bar" SharedPreferences; binding attaches a click handler to the ll_reset
 * layout. Confirming writes defaults to that file and through PreferenceUtils, then finishes the
 * running HomeActivity through its static instance and starts a new one with reset flags in the
 * Intent.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.activityclasses.HomeActivity;
import com.privenix.styles.custom.navigation.buttoneffect.newtheme.constatntclasses.PreferenceUtils;

public class PreferenceResetToDefault extends Preference {
    Context context;
    /**
     * The "navigation_bar" file, whose keys are also read by the height seekbar and vibrate
     * checkbox preferences.
     */
    SharedPreferences preferences;

    public PreferenceResetToDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadPreferences(attrs);
    }

    public PreferenceResetToDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PreferenceResetToDefault(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public PreferenceResetToDefault(Context context) {

        super(context);
    }

    private void loadPreferences(AttributeSet attrs) {
        preferences = getContext().getSharedPreferences("navigation_bar", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        LinearLayout reset = (LinearLayout) holder.findViewById(R.id.ll_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset setting to the default
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog is built on the Context stored by the constructor, so it opens over
                // the screen showing this preference.
                builder.setMessage("Are you sure you want to reset all setting parameters to default? This will revert color and etc. to default.");
                // Only Reset changes anything; its values match the fallbacks used elsewhere:
                // sbHeight 100 is the seekbar's starting height and isVibrate false is the
                // checkbox's default.
                builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply() updates the in-memory values at once and writes to disk later,
                        // so the restarted HomeActivity already reads these defaults. colorBg is
                        // black with alpha 85 of 255, about a third opaque.
                        preferences
                                .edit()
                                .putBoolean("isAutoHide", false)
                                .putBoolean("isVibrate", false)
                                .putInt("colorBtn", Color.WHITE)
                                .putInt("colorBg", Color.argb(85, 0, 0, 0))
                                .putInt("sbHeight", 100)
                                .putBoolean("isReset", true)
                                .putBoolean("isReverseBtn", false)
                                .putInt("isIcon", 0)
                                .putInt("isBgAnim", 0)
                                .putString("isBGSelection", "bgColor")
                                .apply();

                        // The colors are read from HomeActivity.instance's resources, so that
                        // static field must be set when Reset is pressed; the two list positions
                        // go back to 0.
                        PreferenceUtils.putInt(HomeActivity.instance,PreferenceUtils.bgColorName,HomeActivity.instance.getResources().getColor(R.color.color_background));
                        PreferenceUtils.putInt(HomeActivity.instance,PreferenceUtils.buttonColorName,HomeActivity.instance.getResources().getColor(R.color.white));
                        PreferenceUtils.putInt(context,PreferenceUtils.bgColorPosition,0);
                        PreferenceUtils.putInt(context,PreferenceUtils.buttonColorPosition,0);
                        // The extras mark the new HomeActivity as started by a reset (isReset
                        // true) rather than by enabling (just_enable false, which
                        // CheckPermissionService sets to true).
                        Intent mainIntent = new Intent(context, HomeActivity.class);
                        mainIntent.putExtra("isReset", true);
                        mainIntent.putExtra("just_enable", false);
                        // The old instance is finished and the same object then launches its
                        // replacement, so the new screen reads the values written above.
                        HomeActivity.instance.finish();
                        HomeActivity.instance.startActivity(mainIntent);
                    }
                });
                // A null listener on Cancel only dismisses the dialog and leaves every setting as
                // it was.
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });
    }
}
