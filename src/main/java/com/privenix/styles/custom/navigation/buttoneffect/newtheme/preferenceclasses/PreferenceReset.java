/*
 * Shows a preference category header with a restyled title: binding lets PreferenceCategory fill
 * in the title, then changes its caps, size and color from resources. The Context kept by each
 * constructor is what resolves those resources at bind time.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

public class PreferenceReset extends PreferenceCategory {
    Context context;
    public PreferenceReset(Context context) {

        super(context);
        this.context = context;
    }

    public PreferenceReset(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PreferenceReset(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PreferenceReset(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Relies on the layout having a TextView with id title; the change applies to every rebind
        // because the method is final and runs each time the header is shown.
        TextView titleView = (TextView)(holder.findViewById(R.id.title));
        titleView.setAllCaps(false);
        // The _8sdp dimension comes back in pixels, so the unit must be COMPLEX_UNIT_PX to avoid
        // converting it twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._8sdp));
        titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }


}
