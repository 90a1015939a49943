/*
 * Shows up to three most-used apps for a week, each in its own bound row that opens app detail
 * when tapped. The init block inflates the layout and binds the three item rows into a
 * ChartAppViews holder. setWeeklyData later fills those rows by position from the given list.
 */
package app.weeklyreport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.ChartAppBinding
import app.binding.ChartAppViews
import app.datetime.Moment
import appdetail.AppDetailIntents
import app.ui.click.AppDetailArgs
import app.views.ViewFinder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

class WeeklyMostUsedAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        const val EMPTY_INDEX = 0
    }
    private val binding: ChartAppViews

    init {
        // The layout is inflated without attaching and then added explicitly, so the inflated root
        // can be kept as view and searched for children.
        val view = LayoutInflater.from(context).inflate(R.layout.weekly_report_most_used_apps_view, this, false)
        addView(view)

        // Finds a required child view, reporting a missing one by its resource name
        fun requireView(id: Int): View {
            // Throws instead of returning null, so a layout without one of the ids fails at
            // construction and names the missing id.
            val found: View? = ViewFinder.findChildViewById(id, view)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        // bind returns null when the view is not a data binding layout; !! turns that into an
        // exception here.
        val firstApp = DataBindingUtil.bind<ChartAppBinding>(requireView(R.id.item1))!!
        val secondApp = DataBindingUtil.bind<ChartAppBinding>(requireView(R.id.item2))!!
        val thirdApp = DataBindingUtil.bind<ChartAppBinding>(requireView(R.id.item3))!!

        binding = ChartAppViews(
            firstApp,
            secondApp,
            thirdApp,
            view as LinearLayout
        )
    }

    fun setWeeklyData(selectedWeek: Moment, metaData: ArrayList<ChartViewAppData>) {
        // Set Info
        binding.apply {
            val btnContainer: LinearLayout = appContainer
            listOf(
                firstAppView,
                secondAppView,
                thirdAppView
            ).onEachIndexed { index, chartApp ->
                val appData = metaData.getOrNull(index)
                if (appData == null) {
                    // Layout visible gone
                    chartApp.root.visibility = View.GONE
                } else {
                    with(chartApp) {
                        this.appData = appData
                        // Forces the row to re-evaluate its bindings with the new appData.
                        invalidateAll()
                        root.visibility = View.VISIBLE
                        root.setOnClickListener {
                            val context = btnContainer.context
                            context.startActivity(
                                AppDetailIntents.createIntent(
                                    context,
                                    AppDetailArgs(false, true, selectedWeek.toEpochMillisInstant(), null, appData.pkgName)
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
