/*
 * Holds a weekly peak-time card: an included PeakTimeIncludeBinding kept in titleText, three text
 * views and a WeeklyPeakTimeModel field. The constructor sets every view once, and the model is a
 * plain field, not an observed one, since the local field count is 0.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyPeakTimeModel;

import apptimer.PeakTimeIncludeBinding;

public abstract class PeakTimeBinding extends ViewDataBinding {

    public static final int UNUSED_ID = 0;
    public final PeakTimeIncludeBinding titleText;
    public final TextView timeText;
    public final TextView subtitleText;
    public final TextView footerText;
    public WeeklyPeakTimeModel peakTimeModel;

    public PeakTimeBinding(DataBindingComponent component, View view, PeakTimeIncludeBinding peakTimeIncludeBinding, TextView textView, TextView textView2, TextView textView3) {
        super(component, view, 0);
        this.titleText = peakTimeIncludeBinding;
        this.timeText = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
    }
}
