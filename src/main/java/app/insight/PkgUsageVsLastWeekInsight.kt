/*
 * Usage insight that compares one app's usage with last week. It applies only to a package-label
 * comparison result, whose label fills the description's placeholder.
 */
package app.insight

import android.content.Context
import com.samsung.android.forest.domain.model.usage.InsightComparisonResult
import insight.ReferenceInvoker

data class PkgUsageVsLastWeek(
    val run: ReferenceInvoker,
) : UsageInsight() {
    override val key = "usage.pkgVsLastWeek"
    override val action = run

    override fun getText(ctx: Context, param: Any?): String {
        val label = (param as? InsightComparisonResult.PkgLabel)
        // A non-matching param leaves label null and passes null as the format argument, so
        // isApplicable should gate this call.
        return ctx.getString(descriptionRes, label?.pkgLabel)
    }

    override fun isApplicable(param: Any?): Boolean {
        return param is InsightComparisonResult.PkgLabel
    }
}
