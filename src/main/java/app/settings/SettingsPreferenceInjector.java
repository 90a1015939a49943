package app.settings;

/**
 * Marks the fragment component as an injector of the settings preference fragments. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
public interface SettingsPreferenceInjector {
}
