/*
 * Opens the app detail screen for a weekly report tap, choosing a category or a single app by the
 * kind code. target and data are typed Any and cast inside onClick, so they must match kind. Kind
 * 0 expects a WeeklyCategoryView and a WeeklyCategoryModel, and any other value expects a
 * ChartAppAdapter and a ChartViewAppData. A mismatch throws ClassCastException on the tap.
 */
package app.weeklyreport

import android.view.View
import appdetail.AppDetailIntents
import app.ui.click.AppDetailArgs
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyCategoryModel
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

class WeeklyReportClickListener(
    private val target: Any,
    private val data: Any,
    private val timeMillis: Long,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val view: WeeklyCategoryView = target as WeeklyCategoryView
                val categoryModel: WeeklyCategoryModel =
                    data as WeeklyCategoryModel
                val index: Int = WeeklyCategoryView.UNSET_INDEX
                // Passes the category and no package name, with timeMillis as the start time.
                view.context.startActivity(
                    AppDetailIntents.createIntent(
                        view.context,
                        AppDetailArgs(true, true, timeMillis, categoryModel.categoryType, null)
                    )
                )
            }
            else -> {
                val mAdapter: ChartAppAdapter = target as ChartAppAdapter
                val chartViewAppData = data as ChartViewAppData
                val context = mAdapter.context
                val pkgName = chartViewAppData.pkgName
                // Passes the package name and no category, with the same timeMillis.
                context.startActivity(
                    AppDetailIntents.createIntent(
                        context,
                        AppDetailArgs(false, true, timeMillis, null, pkgName)
                    )
                )
            }
        }
    }
}
