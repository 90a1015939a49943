package app.activity;

/**
 * Marker the Hilt component of the activity fragments implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface ActivityFragmentInjector {
}
