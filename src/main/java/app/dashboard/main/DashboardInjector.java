package app.dashboard.main;

/**
 * Marker the Hilt component of the dashboard activity implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface DashboardInjector {
}
