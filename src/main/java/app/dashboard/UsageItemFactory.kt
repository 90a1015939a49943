/*
 * Turns one day's usage into a UsageSummaryData for a usage type and target. Only screen time for
 * an app or category gets a title: the app label, or the category name.
 */
package app.dashboard

import android.content.Context

import app.core3.CommonUtils.Companion.getCategoryName
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.domain.type.UsageType
import app.pkg.usecase.PkgLabelUseCase
import app.dashboard2.UsageSummaryData

class UsageItemFactory(
    private val context: Context,
    private val pkgUseCase: PkgLabelUseCase,
) {
    suspend fun resolveUsageItem(
        usage: DailyDeviceUsageModel,
        type: UsageType,
        target: UsageTarget,
    ): UsageSummaryData {
        usage.extractUsage(type, target)
            .let {
                // A Device target, or any type other than SCREEN_TIME, gets a null title. A target
                // of some other kind throws NoWhenBranchMatchedException.
                val title: String? = if (type != UsageType.SCREEN_TIME || target is UsageTarget.Device)
                    null
                else
                    when (target) {
                        is UsageTarget.App -> {
                            pkgUseCase.getAppLabel(target.pkgName)
                        }

                        is UsageTarget.Category ->
                            getCategoryName(target.categoryType, context)

                        else -> throw NoWhenBranchMatchedException()
                    }

                // The extracted usage is wrapped with the fixed values 0 and false.
                return UsageSummaryData(it, type, 0, false, title)
            }
    }
}
