/*
 * Packs many small functions into one function object, choosing the behaviour by the kind fixed at
 * construction. Each invoke branches on kind: some cases return logging event constants, some
 * derive a Moment from a Moment argument, some read an event field from a screen object, one runs
 * every registered callback under a lock, and the rest forward to data-source or fake-repository
 * helpers or act as generic helpers. The argument is cast to whatever type the chosen case
 * expects, so a wrong or null argument makes that case throw instead of returning.
 */
package ui.monitor

import callbacks.CallbackRegistry
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.ScpmRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.api.MdeApi
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel
import com.samsung.android.forest.domain.model.pkg.PkgModel
import com.samsung.android.forest.domain.repository.fake.FakeAppTimerRepository
import com.samsung.android.forest.domain.repository.fake.FakeDeviceRepository
import com.samsung.android.forest.domain.repository.fake.FakeInstalledPkgsRepository
import app.datetime.Moment
import scpm.ScpmResponse
import scpm.ScpmResult
import app.screens.AppDetailsScreen
import app.screens.AppSelectConstants
import app.screens.SetGoalScreen
import app.screens.WidgetSettingsScreen

internal class MultiActionLambda(private val kind: Int) : (Any?) -> Any? {
    /**
     * Kinds 0, 1, 8, 11, 26, 27 and 28 ignore the argument, and kind 22 returns it unchanged. Any
     * kind outside 0 to 28, including a negative one, reads isSuspendable from a PkgModel.
     */
    override fun invoke(nonNullArgument: Any?): Any? = when (kind) {
        0 -> {
            val event = AppSelectConstants.appSelectDoneEvent
            val listOfCategories = AppSelectConstants.appSelectListDetail
            // Returns both constants as a Pair.
            event to listOfCategories
        }

        1 -> {
            val event = AppSelectConstants.moreEvent
            event
        }

        2 -> {
            val nonNullArgument = nonNullArgument
            // Kinds 2 to 4 each shift the Moment first and round after, so the result is based on
            // the shifted value, not the original.
            nonNullArgument.let { it as Moment }.plusHours2(1).startOfHour()
        }

        3 -> {
            val nonNullArgument = nonNullArgument
            Moment.withTime(
                nonNullArgument.let { it as Moment }.plusDays2(1),
                0,
                0
            )
        }

        4 -> {
            val nonNullArgument = nonNullArgument
            Moment.withTime(
                nonNullArgument.let { it as Moment }.plusWeeks(1).startOfWeek(),
                0,
                0
            )
        }

        5 -> {
            val receiver = nonNullArgument
            receiver.let { it as SetGoalScreen }.setScreenTimeEvent
        }

        6 -> {
            val receiver = nonNullArgument
            receiver.let { it as SetGoalScreen }.deleteGoalCancelEvent
        }

        7 -> {
            val receiver = nonNullArgument
            receiver.let { it as SetGoalScreen }.deleteGoalOkEvent
        }

        8 -> {
            val event = AppSelectConstants.moreEvent
            event
        }

        9 -> {
            val receiver = nonNullArgument
            receiver.let { it as WidgetSettingsScreen }.backgroundTransparencyEvent
        }

        10 -> {
            // The lock is held for the whole loop, so code synchronizing on the same lock cannot
            // change the registry mid-run. Each callback also runs while the lock is held.
            synchronized(CallbackRegistry.lock) {
                val callbacks = CallbackRegistry.callbacks
                // The index range is fixed from the size at loop start, so callbacks added during
                // the loop are not called.
                for (index in 0 until callbacks.size) {
                    callbacks[index](nonNullArgument)
                }
            }
            // Returns Unit whatever the callbacks return.
            Unit
        }

        11 -> Unit

        12 -> MdeRemoteDataSourceImpl.downloadDeviceInfoDto(
            nonNullArgument.let { it as MdeApi }
        )

        13 -> ScpmRemoteDataSourceImpl.mapResponse(nonNullArgument as ScpmResponse)

        14 -> ScpmRemoteDataSourceImpl.mapResult(nonNullArgument as ScpmResult)

        15 -> FakeAppTimerRepository.observeLabelsLambda(nonNullArgument as AppTimerGroupModel)

        16 -> FakeAppTimerRepository.persistScheduleLambda(nonNullArgument as AppTimerGroupModel)

        17 -> FakeDeviceRepository.getDeviceByNameLambda(nonNullArgument as DeviceModel)

        18 -> FakeDeviceRepository.getDeviceListLambda(nonNullArgument as DeviceModel)

        19 -> FakeInstalledPkgsRepository.getLaunchPkgsLambda(nonNullArgument as InstalledPkgModel)

        20 -> FakeInstalledPkgsRepository.getNonLaunchPkgsLambda(nonNullArgument as InstalledPkgModel)

        // Returns an iterator over the given Sequence.
        21 -> (nonNullArgument as Sequence<*>).iterator()

        22 -> nonNullArgument

        // Returns true only for a null argument.
        23 -> nonNullArgument == null

        // A safe cast: any other type yields null instead of throwing.
        24 -> nonNullArgument as? gc.x_2

        // A null id becomes an empty string, so the result is never null.
        25 -> (nonNullArgument as DeviceModel).id ?: ""

        // Always returns the Moment at epoch millisecond zero, whatever the argument.
        26 -> Moment.ofEpochMilli(0L)

        27 -> {
            val event = AppDetailsScreen.appTimersSelectTimeEvent
            event
        }

        28 -> {
            val event = AppDetailsScreen.notificationSettingsEvent
            event
        }

        else -> (nonNullArgument as PkgModel).isSuspendable
    }
}
