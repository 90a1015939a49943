package app.dashboard

import app.timer.ui.SubUsageEntry
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.DeviceUsage
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.model.usage.getAppUsagesInCategory
import kotlin.coroutines.Continuation

/**
 * The rows of the all-apps list: the apps of one category when the list is for a category, else
 * the categories or the apps (of the shown packages), each with its usage of the list's type, most
 * used first. Entries without any such usage are left out.
 */
class SummaryListBuilder(
    private val viewModel: PkgUsageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (PkgSet, Any?) -> List<SubUsageEntry> {

    override suspend fun invoke(pkgSet: PkgSet, usage: Any?): List<SubUsageEntry> {
        usage as DeviceUsage
        val usageType = viewModel.usageType
        val categoryType = viewModel.pkgCategoryType
        val subUsages: List<SubUsage> = when {
            categoryType != null -> usage.getAppUsagesInCategory(categoryType).filter { pkgSet.contains(it.pkgName) }
            viewModel.isPkgCategory -> usage.categoryUsageMap.values.toList()
            else -> usage.appUsageMap.values.filter { pkgSet.contains(it.pkgName) }
        }
        return subUsages
            .filter { it.extractUsage(usageType) > 0 }
            .sortedByDescending { it.extractUsage(usageType) }
            .map { viewModel.stateHolder.loadSubUsage(it, usageType, viewModel.deviceSerial.value) }
    }
}
