/*
 * Singleton Screen for a goal in progress, with no events; its static block reads
 * GoalStatuses.goalScreenTimeGoalStatus, so that shared AppBridge is built before this class
 * finishes initializing.
 */
package app.screens;

import app.bridge.AppBridge;

public final class OngoingGoalScreen extends Screen {

    public static final OngoingGoalScreen instance = new OngoingGoalScreen(ScreenId.SCREEN_GOAL_ONGOING);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
        AppBridge goalStatus = GoalStatuses.goalScreenTimeGoalStatus;
    }

    public OngoingGoalScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality ignores the ScreenId.
        return this == other || other instanceof OngoingGoalScreen;
    }

    @Override
    public final int hashCode() {
        return -1830741215;
    }

    @Override
    public String toString() {
        return "Ongoing";
    }
}
