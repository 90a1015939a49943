/*
 * Timer suggestion for an app category. The action runs the invoker, casts its result to a
 * comparison result and stores it when it is a category type. launch then reads that stored
 * category, so action must run before launch. Without a stored category, launch opens the general
 * timer screen; with one, it opens timer setup preloaded with that category's packages.
 */
package app.insight

import android.content.Context
import android.content.Intent
import app.core3.CommonUtils.Companion.getCategoryName
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.usage.InsightComparisonResult
import insight.ReferenceInvoker

data class TimerCategorySuggestion(
    val run: ReferenceInvoker
) : BaseSuggestion() {
    override val key = "timer.categorySuggestion"
    override val titleRes = R.string.insight_timer_suggestion_title_category
    override val descriptionRes = R.string.insight_timer_suggestion_description_category

    /**
     * Mutable state shared between action and launch; it stays null until action returns a
     * CategoryType.
     */
    private var selectedCategory: InsightComparisonResult.CategoryType? = null

    // Remembers the resulting category so launch() can open the matching timer setup
    override val action: suspend () -> Any? = {
        (run() as InsightComparisonResult).also {
            // The hard cast above throws if run returns null or a non-comparison value. The safe
            // cast here stores only CategoryType results, and any other result clears an earlier
            // category.
            selectedCategory = it as? InsightComparisonResult.CategoryType
        }
    }

    override fun launch(ctx: Context) {
        // With no stored category or no key, launch falls back to the general timer screen
        // restricted to this package.
        val intent = when (val key = selectedCategory?.pkgCategoryType?.key) {
            null -> Intent("com.samsung.android.forest.OPEN_APPTIMER")
                .setPackage(ctx.packageName)
            else -> Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").apply {
                // The key is expanded into its package list and copied into an ArrayList, so it
                // can travel as a list extra to the timer setup screen.
                putExtra("packages", ArrayList(key.toPackageList()))
            }
        }
        ctx.startActivity(intent)
    }

    override fun getText(ctx: Context, param: Any?): String {
        // Same labeling as launch uses: the category's localized name, or null when param is not a
        // CategoryType.
        val label = (param as? InsightComparisonResult.CategoryType)?.pkgCategoryType?.let {
            it.getCategoryName(ctx)
        }
        return ctx.getString(descriptionRes, label)
    }

    /**
     * Only category comparison results qualify, which matches what action stores for launch.
     */
    override fun isApplicable(param: Any?): Boolean {
        return param is InsightComparisonResult.CategoryType
    }
}
