/*
 * Singleton Screen for setting a screen-time goal. It exposes events for setting the time, tapping
 * the goal button, the delete-goal menu with its cancel and OK choices, and setting the goal. Like
 * OngoingGoalScreen, it reads the shared goal status bridge from GoalStatuses instead of creating
 * its own.
 */
package app.screens;

import app.bridge.AppBridge;

public final class SetGoalScreen extends Screen {

    public static final SetGoalScreen instance = new SetGoalScreen(ScreenId.SCREEN_GOAL_SET_GOAL);

    static {
        // Unused reads of shared constants
        AppSelectConstants constants = AppSelectConstants.INSTANCE;
        AppBridge goalStatus = GoalStatuses.goalScreenTimeGoalStatus;
    }

    public static final EventId setScreenTimeEvent = EventId.EVENT_SET_GOAL_SCREENTIME_SET;
    public static final EventId tapGoalButtonEvent = EventId.EVENT_SET_GOAL_TAP_GOAL_BUTTON;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId deleteGoalEvent = EventId.EVENT_SET_GOAL_ON_MENU_DELETE_GOAL;
    public static final EventId deleteGoalCancelEvent = EventId.EVENT_SET_GOAL_ON_MENU_DELETE_GOAL_CANCEL;
    public static final EventId deleteGoalOkEvent = EventId.EVENT_SET_GOAL_ON_MENU_DELETE_GOAL_OK;

    static {
        EventId upKey = EventId.EVENT_UP_KEY;
    }

    public static final EventId setGoalEvent = EventId.EVENT_SET_GOAL;

    public SetGoalScreen(ScreenId id) {
        super(id);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality depends only on the class, and hashCode is fixed to match.
        return this == other || other instanceof SetGoalScreen;
    }

    @Override
    public final int hashCode() {
        return 1586647816;
    }

    @Override
    public String toString() {
        return "Set";
    }
}
