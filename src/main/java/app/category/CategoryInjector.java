package app.category;

/**
 * Marker the Hilt component of the category picker implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface CategoryInjector {
}
