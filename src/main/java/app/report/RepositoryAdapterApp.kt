package app.report

// The app's part of the R8-merged RepositoryAdapter: RepositoryAdapter.kt, kept out of the build, also carried library
// code no caller reaches here.

import repository.AppTimerWidgetRepository
import repository.WeeklyReportNotificationRepository
import repository.WidgetSettingRepository

/**
 * The constructors use types 0, 4 and 6: each holds one repository in target, which callers read
 * back under the name that fits them.
 */
class RepositoryAdapter(
    @JvmField val type: Int,
    @JvmField val target: Any?
) {

    constructor(weeklyReportRepository: WeeklyReportNotificationRepository) : this(0, weeklyReportRepository)

    constructor(repository: AppTimerWidgetRepository) : this(4, repository)

    constructor(widgetSettingRepository: WidgetSettingRepository) : this(6, widgetSettingRepository)

    /** The repository this adapter holds. */
    val source: Any?
        get() = target

    /** The same repository, for use cases that read it under this name. */
    val repository: Any?
        get() = target

    /** The widget-setting repository of a type 6 adapter; other types throw on the cast. */
    val widgetSettingRepository: WidgetSettingRepository
        get() = target as WidgetSettingRepository
}
