package app.dashboard

import android.content.Context

import app.core3.CommonUtils.Companion.getCategoryName as getCategoryDisplayName
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType
import app.pkg.usecase.PkgLabelUseCase as PkgInfoUseCase
import app.dashboard2.UsageSummaryData as WeeklyUsageEntry

class UsageItemFactory(
    private val context: Context,
    private val pkgUseCase: PkgInfoUseCase,
) {
    suspend fun resolveUsageItem(
        usage: DailyDeviceUsageModel,
        type: UsageType,
        target: UsageTarget,
    ): WeeklyUsageEntry {
        usage.extractUsage(type, target)
            .let {
                // Only SCREEN_TIME entries for an app or category get a title; other types and
                // device targets get null. A target of any other subtype throws
                // NoWhenBranchMatchedException.
                val title: String? = if (type != UsageType.SCREEN_TIME || target is UsageTarget.Device)
                    null
                else
                    when (target) {
                        is UsageTarget.App -> {
                            pkgUseCase.getAppLabel(target.pkgName)
                        }

                        is UsageTarget.Category ->
                            getCategoryDisplayName(target.categoryType, context)

                        else -> throw NoWhenBranchMatchedException()
                    }

                return WeeklyUsageEntry(it, type, 0, false, title)
            }
    }
}
