package app.image.loader

// The app's part of the R8-merged LoaderFactory: LoaderFactory.kt, kept out of the build, also carried library
// code no caller reaches here.

import repository.AppTimerWidgetRepository
import repository.WeeklyReportNotificationRepository
import repository.WidgetSettingRepository

/**
 * Each kind expects a different type in source and every member casts it, so a mismatched kind
 * throws ClassCastException.
 */
class LoaderFactory(
    val kind: Int,
    val source: Any,
) {
    /**
     * These constructors fix kinds 1, 6 and 8 for their repositories.
     */
    constructor(weeklyReportRepository: WeeklyReportNotificationRepository) : this(1, weeklyReportRepository)

    constructor(repository: AppTimerWidgetRepository) : this(6, repository)

    constructor(repository: WidgetSettingRepository) : this(8, repository)

    /** The repository this holder was built around (kinds 1, 6 and 8). */
    val repository: Any
        get() = source
}
