package app.weeklyreport;

// Component type that WeeklyReportFragment is attached to.
public interface WeeklyReportFragmentInjector {
}
