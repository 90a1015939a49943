/*
 * Shows an app timer warning popup for five seconds and builds a device usage model from usage
 * events. invoke reads the popup texts and the observer id from a Bundle, looks up the timer's
 * icon, attaches a WarningPopup to the service's window manager and dismisses it after the delay.
 * calculateDeviceUsage intersects screen time spans with the user's usage range and loads the
 * events for that period. It then replays those events span by span through an ImageTypeParser and
 * its accumulators and packs the per-app and per-category totals into a DeviceUsageModel.
 */
package app.service.timer

import android.os.Bundle
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.AppUsageModel
import com.samsung.android.forest.domain.model.usage.CategoryUsageModel
import com.samsung.android.forest.domain.model.usage.DeviceUsageModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.service.apptimer.WarningPopupControlService
import app.logging2.LogHelper
import app.utils.AppUtils
import app.usage.flow.GetUsageIntervalsUseCase
import com.samsung.android.forest.usage.calc.DeviceAccumulator
import com.samsung.android.forest.usage.calc.UsageAccumulator
import app.datetime.TimeSpan
import com.samsung.android.forest.range.toRanges
import app.decode.ImageTypeParser
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.HashMap

internal class WarningPopupLambda(
    private val bundle: Bundle,
    private val service: WarningPopupControlService,
) {
    suspend operator fun invoke() {
        // Missing extras fall back to observer id -1, empty strings and no add button.
        val observerId =
            bundle.getInt(
                "android.app.usage.extra.OBSERVER_ID",
                -1,
            )
        val warningTitle = bundle.getString(WARNING_TITLE) ?: ""
        val warningSummary = bundle.getString(WARNING_SUMMARY) ?: ""
        val showAddButton = bundle.getBoolean(SHOW_ADD_BUTTON, false)
        // A default IconData is used when no timer is stored for the id or the timer has no icon.
        var iconData =
            service.getAppTimerUseCase.appTimerRepository
                .getAppTimerBy(observerId)
                .first()
                ?.appTimer
                ?.iconData ?: IconData()
        val appTimerPopup =
            WarningPopup(
                service.application,
                observerId,
                iconData,
                warningTitle,
                warningSummary,
                showAddButton,
            )
        // The popup is stored on the service before it is shown, and setting showing after addView
        // is what allows dismiss to remove it later.
        service.popup = appTimerPopup
        service.popup!!.controlService = service.popupWindowHelper
        service.popup!!.windowManager.addView(
            service.popup!!.binding!!.sixth,
            service.popup!!.layoutParams,
        )
        service.popup!!.showing = true
        LogHelper.debug(service.popup!!.tag, "show()")
        // After five seconds, the popup the service holds at that moment is dismissed with -2,
        // which stops the service; if it was already dismissed, the call does nothing.
        delay(5000L)
        service.popup?.dismiss(-2)
    }

    internal suspend fun calculateDeviceUsage(
        list: List<TimeSpan>,
        useCase: GetUsageIntervalsUseCase,
        userId: Int,
        pkgSet: PkgSet,
        enabled: Boolean,
    ): DeviceUsageModel {
        val screenTimes = list
        // Only the first value of the usage range flow is used.
        val usageRange =
            useCase.getUsageRangeUseCase.getRange(userId).first()
        val activeRanges =
            AppUtils.intersectRanges(
                screenTimes,
                toRanges(usageRange)
            )
        // If enabled is false or no span overlaps the usage range, the model carries only pkgSet
        // and the original list.
        if (!enabled || activeRanges.isEmpty()) {
            return DeviceUsageModel(pkgSet, list)
        }
        val firstRange = activeRanges.first()
        val lastRange = activeRanges.last()
        // Events are loaded once, from the start of the first overlapping range to the end of the
        // last one.
        val usageEvents =
            useCase.usageEventLoader.getUsageEvents(firstRange.start, lastRange.end, pkgSet, userId)
        val processor = ImageTypeParser(pkgSet)
        val getAppAccumulator = processor.second as DeviceAccumulator
        val appAccumulators = processor.third as HashMap<*, UsageAccumulator>

        // eventsIndex carries over between spans, so each event is fed to the processor once, and
        // this single pass relies on screenTimes and usageEvents both being in ascending time
        // order. For spans [100, 200] and [300, 400] with events at 50, 150, 250 and 350, the
        // first span bootstraps with 50 and processes 150, and the second bootstraps with 250 and
        // processes 350.
        var eventsIndex = 0
        for (screenTime in screenTimes) {
            // first bootstrap to image at t0
            while (eventsIndex < usageEvents.size && usageEvents[eventsIndex].eventTime < screenTime.start) {
                processor.onUsageEvent(usageEvents[eventsIndex])
                eventsIndex++
            }

            // change t0 | image(t0) into event at t0
            val rangeStart = screenTime.start
            getAppAccumulator.inRange = true
            // Apps already running at the span start have their startTime moved to rangeStart, so
            // the range recorded for them begins there.
            appAccumulators.values.forEach { app ->
                if (app.startTime != null) {
                    app.startTime = rangeStart
                }
            }

            // process events
            while (eventsIndex < usageEvents.size && usageEvents[eventsIndex].eventTime < screenTime.end) {
                processor.onUsageEvent(usageEvents[eventsIndex])
                eventsIndex++
            }

            // convert t1 | image(t1) into event
            val rangeEnd = screenTime.end
            // Every accumulator gets a range ending at rangeEnd, with its category taken from the
            // processor's PkgSet or set to UNDEFINED, and startTime is passed as it is, null
            // included.
            appAccumulators.values.forEach { app ->
                getAppAccumulator.addRange(
                    app.pkgName,
                    (processor.first as PkgSet).getCategory(app.pkgName) ?: PkgCategoryType.UNDEFINED,
                    app.startTime,
                    rangeEnd,
                )
            }

            // clean up image and get ready to process next screen or idle period
            getAppAccumulator.inRange = false
        }

        val mergedScreenTimes = AppUtils.mergeOverlappingRanges(getAppAccumulator.screenTimes)
        // This is the sum of the durations of the merged device screen times, truncated to Int.
        val screenOnCount = AppUtils.sumDurations(mergedScreenTimes).toInt()
        val notificationsCount = getAppAccumulator.notifications.size
        val unlocksCount = getAppAccumulator.launches.size

        val appUsages =
            getAppAccumulator.appUsages.mapValues { (pkgName, app) ->
                val screenOnCount =
                    AppUtils.sumDurations(app.screenTimes).toInt()
                AppUsageModel(
                    pkgName,
                    screenOnCount,
                    app.notifications.size,
                    app.launches.size,
                    app.screenTimes,
                    app.notifications,
                    app.launches,
                )
            }

        val categoryUsages =
            getAppAccumulator.categoryUsages.mapValues { (category, cat) ->
                val screenTimes = AppUtils.mergeOverlappingRanges(cat.screenTimes)
                val screenOnCount =
                    AppUtils.sumDurations(screenTimes).toInt()
                CategoryUsageModel(
                    category,
                    screenOnCount,
                    cat.notifications.size,
                    cat.launches.size,
                    screenTimes,
                    cat.notifications,
                    cat.launches,
                )
            }

        // Final results
        val usage =
            DeviceUsageModel(
                pkgSet,
                list,
                mergedScreenTimes,
                getAppAccumulator.notifications,
                getAppAccumulator.launches,
                screenOnCount,
                notificationsCount,
                unlocksCount,
                appUsages,
                categoryUsages,
            )

        useCase.scope.launch { }
        return usage
    }

    companion object {
        /**
         * These are the Bundle keys for the popup extras that invoke reads.
         */
        private const val SHOW_ADD_BUTTON = "show_add_button"
        private const val WARNING_TITLE = "warning_title"
        private const val WARNING_SUMMARY = "warning_summary"
    }
}
