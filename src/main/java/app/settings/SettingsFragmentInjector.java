package app.settings;

/**
 * Marks the fragment component as the injector of the settings fragment. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
public interface SettingsFragmentInjector {
}
