/*
 * A preference row that shows a tip card. When bound, it underlines the whole text of the tip view
 * and makes the entire row clickable; a click starts an external activity named by an explicit
 * package, class and action. The constructors chain down to the four-argument one, which sets the
 * layout, so every construction path uses the tip card layout.
 */
package com.samsung.android.forest.winddown.ui;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.forest.R;

public class TipCardPreference extends Preference implements View.OnClickListener {
    public TipCardPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.preference_tip_card);
    }

    public TipCardPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet,  defStyleAttr, 0);
    }

    public TipCardPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,  resolvePreferenceStyle(context));
    }

    /**
     * The AndroidX preferenceStyle attribute is used when the current theme resolves it to a
     * resource; otherwise the framework attribute is used. The two-argument constructor passes the
     * result on as its default style attribute.
     */
    private static int resolvePreferenceStyle(Context context) {
        int preferenceStyle = androidx.preference.R.attr.preferenceStyle;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(preferenceStyle, typedValue, true);

        return typedValue.resourceId != 0 ? preferenceStyle : android.R.attr.preferenceStyle;
    }

    public TipCardPreference(Context context) {
        this(context, null);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        View view = preferenceViewHolder.itemView;
        TextView clockTip = view.findViewById(R.id.clock_tip);
        SpannableString spannableString = new SpannableString(clockTip.getText());
        // The span runs from index 0 to the text's length, so the whole tip is underlined. Empty
        // text gives a zero-length span, and each rebind wraps the current text again.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        clockTip.setText(spannableString);
        // The listener sits on the whole item view, not only on the tip text, so a tap anywhere on
        // the row reaches onClick.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.activity.BedTimeEditActivity");
        intent.setAction("com.sec.android.app.clockpackage.INTENT_ALARM_EDIT_FROM_BEDTIME");
        // NEW_TASK lets the preference's context start the activity even when that context is not
        // an activity. CLEAR_TOP brings an existing instance forward by clearing the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }
}
