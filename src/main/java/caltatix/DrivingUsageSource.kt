/*
 * Produces a DRIVE ComportCare brief when the feature is supported, a given package is enabled,
 * and screen time during driving reaches at least a tenth of the tracked driving time; otherwise
 * it returns EmptyData.
 */
package caltatix

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import com.samsung.android.forest.domain.type.MonitoryType
import app.datetime.Moment
import app.pkg.usecase.GetPkgCategoryUseCase
import app.tornetix.usecase.DrivingRepositoryHolder
import app.tornetix.usecase.DrivingUsageCollector

class DrivingUsageSource(
    private val usageRepository: DrivingUsageCollector,
    private val featureChecker: DrivingRepositoryHolder,
    private val packageChecker: GetPkgCategoryUseCase,
) : CaltaTixSource {
    override suspend fun loadBrief(
        start: Moment,
        end: Moment,
    ): CaltaTixDocumentModel {
        if (!featureChecker.drivingRepository.isFeatureSupported() ||
            !packageChecker.pkgInfoRepository.isPackageEnabled("com.samsung.android.rubin.app")
        ) {
            return CaltaTixDocumentModel.EmptyData
        }
        val intervals =
            usageRepository.collectDrivingRanges(start, end)
        // Both totals are sums of range lengths in milliseconds.
        val screenDuration = intervals.screenRanges.sumOf { it.toMillis() }
        val calcDuration = intervals.calculationRanges.sumOf { it.toMillis() }
        val hasValidDurations = screenDuration > 0 && calcDuration > 0
        // Screen time while driving must reach at least 10% of the tracked driving time
        val isUsageDominant = screenDuration.toFloat() / calcDuration >= 0.1f
        // Example: 30 min of screen time over 240 min of driving gives 0.125, which passes.
        return if (hasValidDurations && isUsageDominant) {
            CaltaTixDocumentModel.ComportCare(
                monitoryType = MonitoryType.DRIVE,
                totalScreenTime = screenDuration,
                totalMonitorTime = calcDuration,
            )
        } else {
            CaltaTixDocumentModel.EmptyData
        }
    }
}
