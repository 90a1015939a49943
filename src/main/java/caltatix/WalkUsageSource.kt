/*
 * Produces a WALK ComportCare brief when the walking feature is supported, a given package is
 * enabled, and screen time during walking reaches at least 30% of the tracked walking time;
 * otherwise it returns EmptyData.
 */
package caltatix

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import com.samsung.android.forest.domain.type.MonitoryType
import app.datetime.Moment
import app.pkg.usecase.GetPkgCategoryUseCase
import repository.WalkingEventRepository
import app.service.ServiceHub
import app.tornetix.usecase.WalkingStatsUseCase

class WalkUsageSource(
    private val usageRepository: WalkingStatsUseCase,
    private val featureConfig: ServiceHub,
    private val packageChecker: GetPkgCategoryUseCase,
) : CaltaTixSource {
    override suspend fun loadBrief(
        start: Moment,
        end: Moment,
    ): CaltaTixDocumentModel {
        // Casts the hub's target to WalkingEventRepository; a target of any other type makes the
        // cast throw ClassCastException.
        if (!(featureConfig.target as WalkingEventRepository).isFeatureSupported()) {
            return CaltaTixDocumentModel.EmptyData
        }
        if (!packageChecker.pkgInfoRepository.isPackageEnabled("com.samsung.android.rubin.app")) {
            return CaltaTixDocumentModel.EmptyData
        }

        val sessions = usageRepository.buildWalkingIntervals(start, end)
        val totalMonitored = sessions.screenRanges.sumOf { it.toMillis() }
        // Both totals are millisecond sums over the ranges.
        val totalCounted = sessions.calculationRanges.sumOf { it.toMillis() }
        val validData = totalMonitored > 0 && totalCounted > 0
        // Screen time while walking must reach at least 30% of the tracked walking time
        val thresholdMet = totalMonitored.toFloat() / totalCounted >= 0.3f
        // Example: 20 min of screen time in 60 min of walking is about 0.33, which passes; 15 in
        // 60 is 0.25 and yields EmptyData.
        return if (validData && thresholdMet) {
            CaltaTixDocumentModel.ComportCare(
                monitoryType = MonitoryType.WALK,
                totalScreenTime = totalMonitored,
                totalMonitorTime = totalCounted,
            )
        } else {
            CaltaTixDocumentModel.EmptyData
        }
    }
}
