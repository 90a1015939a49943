package allsummarylist

/**
 * Marks the activity component as an injector of the all-apps summary list activity. Injection
 * itself runs in the screen's context-available listener, which checks the component against this
 * type.
 */
interface AllSummaryListInjector
