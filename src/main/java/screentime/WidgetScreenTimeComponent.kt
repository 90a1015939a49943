package screentime

/**
 * Marks the activity component that injects the screen-time widget settings activity. Injection itself runs in the screen's
 * context-available listener, which checks the component against this type.
 */
interface WidgetScreenTimeComponent
