/*
 * Data-binding base for the home goal card that stores the included header binding and the options
 * layout. It also stores the options layout under a second name, homeGoalFragmentContainer.
 * GoalChartBinding extends it.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.appcompat.widget.SeslLinearLayoutCompat;


public abstract class ViewBindingBase extends ViewDataBinding {
    public static final int STATE_NONE = 0;
    public final GoalCardBinding header;
    public final SeslLinearLayoutCompat optionsLayout;
    /** The same view as optionsLayout: the card's container. */
    public final SeslLinearLayoutCompat homeGoalFragmentContainer;


    public ViewBindingBase(DataBindingComponent dataBindingComponent, View view, GoalCardBinding appTaskHandler, SeslLinearLayoutCompat seslLinearLayoutCompat) {
        // Zero observable fields are passed, consistent with GoalChartBinding's onFieldChange
        // always returning false.
        super(dataBindingComponent, view, 0);
        header = appTaskHandler;
        optionsLayout = seslLinearLayoutCompat;
        homeGoalFragmentContainer = seslLinearLayoutCompat;
    }
}
