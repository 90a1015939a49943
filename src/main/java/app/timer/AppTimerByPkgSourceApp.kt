package app.timer

import app.pkg.usecase.GetUsagePkgFlowUseCase
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import repository.AppTimerRepository
import timerholder.AppTimerUseCaseHolder
import usage.DailyUsageFlowSource

/**
 * One app timer of this device with today's use of its apps (named ones and those of its
 * categories), kept up to date — what an app timer widget shows. The decompiled Java
 * (AppTimerByPkgSource.java, out of the build) combined the timer, the device's packages and the
 * daily usage through an R8 lambda; [GetAppTimerUsageUseCase] computes the same model.
 */
class AppTimerByPkgSource(
    @JvmField val source: AppTimerUseCaseHolder,
    @JvmField val usageSource: GetUsagePkgFlowUseCase,
    @JvmField val dailySource: DailyUsageFlowSource,
) {
    private val usage by lazy { GetAppTimerUsageUseCase(source.repository as AppTimerRepository, dailySource) }

    /** The timer [appTimerId] with today's usage; emits nothing while there is no such timer. */
    fun usageFlowFor(appTimerId: Int): Flow<AppTimerUsageModel> =
        usage.getAppTimerUsage(appTimerId).filterNotNull()

    companion object {
        /** Java-style static form: the instance is passed explicitly. */
        @JvmStatic
        fun usageFlowFor(thiz: AppTimerByPkgSource, appTimerId: Int): Flow<AppTimerUsageModel> =
            thiz.usageFlowFor(appTimerId)
    }
}
