/*
 * Restyles a preference category's title whenever it is bound, turning off all caps and applying a
 * resource text size and the primary color.
 */
package com.privenix.styles.custom.navigation.buttoneffect.newtheme.preferenceclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.privenix.styles.custom.navigation.buttoneffect.newtheme.R;

public class PreferenceChangeButton extends PreferenceCategory
{
    /**
     * Assigned in every constructor so that onBindViewHolder can look up resources.
     */
    Context context;
    public PreferenceChangeButton(Context context)
    {
        super(context);
        this.context = context;
    }

    public PreferenceChangeButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public PreferenceChangeButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public PreferenceChangeButton(Context context, AttributeSet attrs, int defStyleAttr,
                                  @StyleRes int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override public final void onBindViewHolder(PreferenceViewHolder holder)
    {
        super.onBindViewHolder(holder);
        // The layout must include a TextView with id title.
        TextView textView = (TextView) holder.findViewById(R.id.title);
        textView.setAllCaps(false);
        // The dimension is already in pixels after getDimension, so it is applied with
        // COMPLEX_UNIT_PX to avoid scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._8sdp));
        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }
}
