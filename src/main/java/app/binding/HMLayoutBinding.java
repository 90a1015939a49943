package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.h_m_layout: a duration in hours and minutes and the "per day" note
 * shown under it for weekly averages.
 */
public final class HMLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView hmString;
    public final TextView perDay;

    public HMLayoutBinding(LinearLayout rootView, TextView hmString, TextView perDay) {
        this.rootView = rootView;
        this.hmString = hmString;
        this.perDay = perDay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The layout's root (the hour/minute row). */
    public LinearLayout getTarget() {
        return rootView;
    }

    /** The hour/minute text. */
    public TextView getHelper() {
        return hmString;
    }
}
