package app.activity;

/**
 * Marker the Hilt component of the widget app-timer setting activity implements (Hilt's generated injector for it declares
 * no members: the screen injects itself from the component's fields).
 */
public interface WidgetAppTimerSettingComponent {
}
