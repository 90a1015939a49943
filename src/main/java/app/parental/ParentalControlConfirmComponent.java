package app.parental;

/**
 * Marks the activity component that injects ParentalControlConfirmActivity. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
public interface ParentalControlConfirmComponent {
}
