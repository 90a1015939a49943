package app.summary.preload;

/**
 * Marker the Hilt component of the all-apps summary fragment implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface PreloadFragmentInjector {
}
