package ui.monitor

import app.datetime.Moment
import app.screens.AppDetailsScreen
import app.screens.AppSelectConstants
import com.samsung.android.forest.domain.model.pkg.PkgModel

/**
 * The app's part of the R8-merged MultiActionLambda (MultiActionLambda.kt, kept out of the build,
 * also carried goal/widget analytics selectors nothing builds, a callback registry, remote data
 * source mappers and fake-repository lambdas of other parts). What callers build:
 * 0 the app-select done event with its detail; 1 and 8 the "more" event;
 * 2/3/4 the next hour / day / week start after a Moment (chart range steps);
 * 27/28 the app details screen's timer and notification events;
 * anything else whether a package can be suspended (package filter).
 */
internal class MultiActionLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> AppSelectConstants.appSelectDoneEvent to AppSelectConstants.appSelectListDetail
        1, 8 -> AppSelectConstants.moreEvent
        2 -> (argument as Moment).plusHours2(1).startOfHour()
        3 -> Moment.withTime((argument as Moment).plusDays2(1), 0, 0)
        4 -> Moment.withTime((argument as Moment).plusWeeks(1).startOfWeek(), 0, 0)
        27 -> AppDetailsScreen.appTimersSelectTimeEvent
        28 -> AppDetailsScreen.notificationSettingsEvent
        else -> (argument as PkgModel).isSuspendable
    }
}
