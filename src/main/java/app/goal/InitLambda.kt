/*
 * Dispatches on kind to one of five branches: refreshing a view model's settings with the current
 * time and timeout, running service initialization, notifying a watcher when the parameter is
 * zero, or handing the timeout to a controller's handler. Kind 2 runs one init task to completion,
 * requests search indexing, then starts six more tasks concurrently and waits for all of them
 * before logging the elapsed time.
 */
package app.goal

import android.os.SystemClock
import app.control.TimedController
import app.datetime.Moment
import app.init.InitJobLambda
import app.init.InitTaskLambda
import app.logging2.LogHelper
import app.setup.ValueWatcher
import com.samsung.android.forest.service.InitService
import kotlinx.coroutines.awaitAll

/**
 * Suspend block shared by several callers; [kind] selects which body runs.
 */
class InitLambda(val arg: Any?, var timeout: Long, val kind: Int) : suspend (Any?) -> Unit {

    /**
     * Secondary form for kinds that need no timeout, which is then 0.
     */
    constructor(arg: Any?, kind: Int) : this(arg, 0L, kind)

    override suspend fun invoke(param: Any?) {
        when (kind) {
            0 -> (arg as GoalUsageViewModel).settings.update(Moment.now(), timeout)
            1 -> (arg as StatsViewModel).settings.update(Moment.now(), timeout)
            2 -> {
                val service = arg as InitService
                // elapsedRealtime is wall-clock time, so the logged figure holds across thread
                // switches at suspension points.
                val start = SystemClock.elapsedRealtime()
                LogHelper.info("InitService", "start init.")
                // Initialization is skipped entirely while the child feature is enabled.
                if (service.isEnabledChildFeatureUseCase.execute(true)) {
                    return
                }
                // Task 5 is awaited alone, so it finishes before indexing and the other tasks
                // start.
                InitService.launchTask(service, InitTaskLambda(service, null, 5)).await()
                com.bumptech.glide.CompatUtils.requestSearchIndexing(service)
                // awaitAll resumes once every task completes and rethrows the first failure.
                awaitAll(
                    InitService.launchTask(service, InitTaskLambda(service, null, 2)),
                    InitService.launchTask(service, InitTaskLambda(service, null, 1)),
                    InitService.launchTask(service, InitTaskLambda(service, null, 3)),
                    InitService.launchTask(service, InitTaskLambda(service, null, 4)),
                    InitService.launchTask(service, InitTaskLambda(service, null, 0)),
                    InitService.launchTask(service, InitJobLambda(service, null, 0))
                )
                val end = SystemClock.elapsedRealtime()
                LogHelper.info("InitService", "finish init took : " + (end - start) + "ms!!!")
            }
            3 -> {
                // Only a numeric zero triggers onZero; param must be a Number.
                if ((param as Number).toLong() == 0L) {
                    ValueWatcher.onZero(arg as ValueWatcher)
                }
            }
            else -> (arg as TimedController).handler.handle(timeout)
        }
    }
}
