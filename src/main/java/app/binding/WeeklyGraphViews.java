/*
 * Groups a weekly balancing graph container with its title and subtitle text views; all three are
 * final and set only by the constructor.
 */
package app.binding;

import android.widget.TextView;

import com.samsung.android.forest.ui.weeklyreport.BalancingGraphViewContainer;

public final class WeeklyGraphViews {
    public final BalancingGraphViewContainer graphContainer;
    public final TextView titleText;
    public final TextView subtitleText;

    public WeeklyGraphViews(BalancingGraphViewContainer balancingGraphViewContainer, TextView textView, TextView textView2) {
        this.graphContainer = balancingGraphViewContainer;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
