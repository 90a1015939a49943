package app.settings;

/**
 * Marks the activity component as an injector of the settings screens. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
public interface SettingsResetInjector {
}
