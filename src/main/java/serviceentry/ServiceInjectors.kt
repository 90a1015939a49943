package serviceentry

/*
 * Injector interfaces of the service component, one per service with a generated base. The bases
 * read their bindings from the service component's app component, so these declare no members.
 */

/** InitService. */
interface MostUsedAppsView

/** PkgEventService. */
interface PeakTimeChartView

/** PushMessageService. */
interface ChartValueMode

/** PushSmpFcmService. */
interface SmpFcmServiceInjector

/** ResetSettingsService. */
interface SubheaderViewFactory

/** WAlarmIntentService. */
interface InsightView

/** WeeklySaJobService. */
interface JobServiceInjector
