package app.binding;

import android.view.View;
import android.widget.TextView;

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyPeakTimeModel;

import apptimer.PeakTimeIncludeBinding;

/**
 * Base for the peak time card. peakTimeModel is not final and may stay null, while the four view
 * fields are fixed at construction.
 */
public abstract class PeakTimeBinding extends D1.i {

    public static final int UNUSED_ID = 0;
    public final PeakTimeIncludeBinding titleText;
    public final TextView timeText;
    public final TextView subtitleText;
    public final TextView footerText;
    public WeeklyPeakTimeModel peakTimeModel;

    public PeakTimeBinding(D1.c_2 component, View view, PeakTimeIncludeBinding peakTimeIncludeBinding, TextView textView, TextView textView2, TextView textView3) {
        super(0, view, component);
        this.titleText = peakTimeIncludeBinding;
        this.timeText = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
    }
}
