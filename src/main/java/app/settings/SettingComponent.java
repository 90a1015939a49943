package app.settings;

/**
 * Marks the activity component that injects SettingActivity. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
public interface SettingComponent {
}
