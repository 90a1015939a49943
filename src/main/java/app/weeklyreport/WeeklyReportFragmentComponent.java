package app.weeklyreport;

/**
 * Marker the Hilt component of the weekly report activity implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface WeeklyReportFragmentComponent {
}
