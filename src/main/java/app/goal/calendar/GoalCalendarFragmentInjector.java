package app.goal.calendar;

/**
 * Marker the Hilt component of the goal calendar fragment implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface GoalCalendarFragmentInjector {
}
