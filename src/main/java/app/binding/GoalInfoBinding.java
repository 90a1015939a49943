/*
 * Holds the views of the goal info layout as public final fields that the constructor only stores.
 * It does not implement ViewBinding, so there is no getRoot, inflate or bind; callers read root
 * directly. Whoever builds it must supply views already found in that layout.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.forest.ui.view.HMLayout;
import com.samsung.android.forest.ui.view.UpToLargeButton;

/**
 * View binding of R.layout.goal_info_layout: the goal-set part (remaining time, status, goal
 * button) and the goal-not-set part (description, set button).
 */
public final class GoalInfoBinding {
    /**
     * The frame holding both the goal-set and goal-not-set layouts.
     */
    public final FrameLayout root;
    public final UpToLargeButton goalNotSetButton;
    public final TextView goalNotSetDescription;
    public final ConstraintLayout goalNotSetLayout;
    public final TextView goalRemainingTimeStatusText;
    public final HMLayout goalRemainingTimeText;
    public final UpToLargeButton goalSetButton;
    public final ConstraintLayout goalSetLayout;

    /**
     * Performs no null checks or lookups; each argument is kept as given.
     */
    public GoalInfoBinding(FrameLayout root, UpToLargeButton goalNotSetButton, TextView goalNotSetDescription,
            ConstraintLayout goalNotSetLayout, TextView goalRemainingTimeStatusText, HMLayout goalRemainingTimeText,
            UpToLargeButton goalSetButton, ConstraintLayout goalSetLayout) {
        this.root = root;
        this.goalNotSetButton = goalNotSetButton;
        this.goalNotSetDescription = goalNotSetDescription;
        this.goalNotSetLayout = goalNotSetLayout;
        this.goalRemainingTimeStatusText = goalRemainingTimeStatusText;
        this.goalRemainingTimeText = goalRemainingTimeText;
        this.goalSetButton = goalSetButton;
        this.goalSetLayout = goalSetLayout;
    }
}
