package entrypoint;

/**
 * Entry point through which the widget providers reach the app component. The app component
 * implements it, so the providers cast the entry-point object to AppComponent for their
 * dependencies.
 */
public interface EntryPointComponent {
}
