package appdetail;

/**
 * Marker the Hilt component of the app detail activity implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface AppDetailActivityInjector extends AppDetailInjector {
}
