package exclude;

/**
 * Marker the Hilt component of the exclude-apps picker activity implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface ExcludePickerComponent {
}
