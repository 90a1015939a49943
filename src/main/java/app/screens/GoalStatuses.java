/*
 * Holds the one goal screen-time status bridge that SetGoalScreen and OngoingGoalScreen share; it
 * is created once, on first access.
 */
package app.screens;

import app.bridge.AppBridge;

public abstract class GoalStatuses {

    static {
        // Unused read of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
    }

    public static final AppBridge goalScreenTimeGoalStatus
            = new AppBridge(StatusId.STATUS_DETAIL_GOAL_SCREEN_TIME_GOAL);
}
