/*
 * Usage insight that compares a category's usage with last week. It applies only when the
 * comparison result is a category type, and that category's localized name fills the description's
 * placeholder.
 */
package app.insight

import android.content.Context
import app.core3.CommonUtils.Companion.getCategoryName
import com.samsung.android.forest.domain.model.usage.InsightComparisonResult
import insight.ReferenceInvoker

data class CategoryUsageVsLastWeek(
    val run: ReferenceInvoker,
) : UsageInsight() {
    override val key = "usage.categoryVsLastWeek"
    override val action = run

    override fun getText(ctx: Context, param: Any?): String {
        val label = (param as? InsightComparisonResult.CategoryType)?.pkgCategoryType?.let {
            it.getCategoryName(ctx)
        }
        // For any other param the label is null and null becomes the format argument, so callers
        // check isApplicable first.
        return ctx.getString(descriptionRes, label)
    }

    override fun isApplicable(param: Any?): Boolean {
        return param is InsightComparisonResult.CategoryType
    }
}
