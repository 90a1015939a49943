package about

/**
 * Marks the activity component that injects AboutActivity. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface AboutComponent
