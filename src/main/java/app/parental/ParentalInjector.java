package app.parental;

/**
 * Marks the activity component as an injector of the parental-control screens. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
public interface ParentalInjector {
}
