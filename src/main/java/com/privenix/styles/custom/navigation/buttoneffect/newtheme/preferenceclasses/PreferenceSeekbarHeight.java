/*
 * Shows a seekbar that sets the navigation bar height as a percentage from 10 to 200, kept under
 * sbHeight in the "navigation_bar" preferences. Construction reads the saved height (100 when
 * absent); binding places the seekbar from it, and the inner listener updates the label and height
 * while dragging, writing the value only when a touch ends.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

public class PreferenceSeekbarHeight extends Preference {

    SharedPreferences preferences;
    private TextView valueText;
    private SeekBar seekBar;
    /**
     * Current height in percent, shared by the bind step and the listener, which overwrites it as
     * progress changes.
     */
    int height;

    public PreferenceSeekbarHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.height = 100;
        loadPreferences(attrs);
    }

    public PreferenceSeekbarHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.height = 100;
        loadPreferences(attrs);
    }

    private void loadPreferences(AttributeSet attrs) {
        preferences = this.getContext().getSharedPreferences("navigation_bar", Context.MODE_PRIVATE);
        height = preferences.getInt("sbHeight", height);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        valueText = (TextView) holder.findViewById(R.id.seekbar_value);
        seekBar = (SeekBar) holder.findViewById(R.id.sbHeight);
        // The listener is attached before setProgress, so a progress change made here already
        // fills in the value label.
        seekBar.setOnSeekBarChangeListener(new SeekbarChangeListener(this));
        // progress 0..100 maps to a height of 10..200 percent
        seekBar.setProgress((int) ((height-10) / 1.9));
    }

    class SeekbarChangeListener implements SeekBar.OnSeekBarChangeListener {
        final PreferenceSeekbarHeight owner;
        SeekbarChangeListener(PreferenceSeekbarHeight owner)  {
            this.owner = owner;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
            // Inverse of the mapping in bind, rounded up: a stored 100 gives progress
            // (int)(90/1.9) = 47, and 47*1.9 = 89.3 ceils to 90, plus 10 restores 100.
            int nowValue = (int)(Math.ceil(value * 1.9)+10);
            valueText.setText(nowValue + "%");
            seekBar.setContentDescription("sbHeight," + nowValue);
            seekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            height = nowValue;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Saving only on release gives one write per drag instead of one per progress step.
            owner.preferences
                    .edit()
                    .putInt("sbHeight", height)
                    .apply();
        }
    }
}
