package app.service.timer

/*
 * Injector interfaces of the service component for the app timer services; the services' bases
 * read their bindings from the service component's app component, so these declare no members.
 */

/** AppTimerService. */
interface TimerInjector

/** The app timer alarm service. */
interface TimerAlarmInjector

/** The app timer reset service. */
interface TimerResetInjector

/** WarningNotificationService. */
interface WarningNotificationServiceComponent

/** WarningPopupControlService. */
interface WarningPopupControlServiceComponent
