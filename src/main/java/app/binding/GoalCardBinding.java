package app.binding;

import androidx.viewbinding.ViewBinding;

import com.samsung.android.forest.ui.view.GoalInfoLayout;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;
import com.samsung.android.forest.ui.view.circle.GoalHalfCircle;

/**
 * View binding of the goal card included in R.layout.fragment_home_goal: the half circle of the
 * day's screen time against the goal, the date, and the goal info with its button.
 */
public final class GoalCardBinding implements ViewBinding {
    private final RoundedCornerConstraintLayout rootView;
    public final GoalHalfCircle goalCircleProgress;
    public final UpToLargeTextView goalDateText;
    public final GoalInfoLayout goalInfoLayout;

    public GoalCardBinding(RoundedCornerConstraintLayout rootView, GoalHalfCircle goalCircleProgress,
            UpToLargeTextView goalDateText, GoalInfoLayout goalInfoLayout) {
        this.rootView = rootView;
        this.goalCircleProgress = goalCircleProgress;
        this.goalDateText = goalDateText;
        this.goalInfoLayout = goalInfoLayout;
    }

    @Override
    public RoundedCornerConstraintLayout getRoot() {
        return rootView;
    }
}
