/*
 * Turns the latest top-usage snapshot into a suggestion: an app or category used for at least 30
 * minutes that no timer on this device covers yet.
 */
package app.timer

import app.timer.AppTimerSuggestionSource
import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel
import com.samsung.android.forest.domain.model.usage.InsightComparisonResult
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.first

class TopUsageInsightUseCase(
    private val usageRepository: AppTimerSuggestionSource,
    private val appTimerListUseCase: GetAppTimerListUseCase
) {
    companion object {
        /**
         * This is 30 minutes in milliseconds, which is 1,800,000.
         */
        private const val MIN_INSIGHT_VALUE = 30L * 60 * 1000
    }

    /**
     * Trigger insight usage for suggestion which has over 30 min
     * category or app
     */
    suspend fun getInsight(): InsightComparisonResult {
        val topUsage = usageRepository.observeChanges().first()
        val settingApps = appTimerListUseCase.getAppTimerList().first()
        return when {
            // There is no suggestion without a snapshot or when no timer is set at all.
            topUsage == null || settingApps.isEmpty() -> InsightComparisonResult.Disable
            // The app is checked before the category, so the app wins when both qualify. For
            // example, app usage of 1,800,000 with no timer listing that name gives PkgLabel.
            topUsage.app?.name != null
                    && settingApps.none { it.appTimer.pkgs.contains(topUsage.app.name) }
                    && topUsage.app.usage >= MIN_INSIGHT_VALUE -> {
                InsightComparisonResult.PkgLabel(topUsage.app.name)
            }
            // The category name is mapped to its type once for the timer check and again for the
            // result.
            topUsage.category != null
                    && PkgCategoryType.getCategoryByName(topUsage.category.name).let { type ->
                settingApps.none { it.appTimer.categories.contains(type) }
            } && topUsage.category.usage >= MIN_INSIGHT_VALUE -> {
                val categoryType = PkgCategoryType.getCategoryByName(topUsage.category.name)
                InsightComparisonResult.CategoryType(categoryType)
            }
            else -> InsightComparisonResult.Disable
        }
    }
}
