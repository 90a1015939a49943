package app.testmenu;

/**
 * Marks the fragment component as the injector of TestMenuFragment. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
public interface TestMenuFragmentInjector {
}
