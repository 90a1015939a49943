/*
 * Shows a weekly comparison between waking time and screen time as a graph with a description, or
 * a no-data message when no sleep was recorded. The view inflates its layout during construction
 * and fails fast if a required child is missing. bindSleepData chooses between the two states. The
 * no-data state makes the title clickable with ClickDispatcher kind 0, which opens the sleep-rule
 * dialog. The data state computes daily averages, picks a more, less or same description for phone
 * or tablet, and passes the averages to the graph container.
 */
package app.weeklyreport

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.WeeklyGraphViews
import app.cache.DeviceInfo
import app.logging2.LogHelper
import app.text.TextStyleUtils
import app.category2.ForestUtils
import app.views.ViewFinder
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyBalancingTimeModel
import com.samsung.android.forest.ui.weeklyreport.BalancingGraphViewContainer

class WeeklyBalancingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val logTag: String = WeeklyBalancingView::class.java.simpleName

    /**
     * Initialized during construction, so inflation and the missing-view check run before any
     * method can be called.
     */
    private val binding: WeeklyGraphViews = createBinding()

    private fun createBinding(): WeeklyGraphViews {
        // Inflating without attaching and then calling addView places the root as this
        // FrameLayout's only child.
        val rootView = LayoutInflater.from(context).inflate(R.layout.weekly_report_balancing_screen_time_view, this, false)
        addView(rootView)

        // id is reassigned before each lookup, so the exception names the first view that was not
        // found.
        var id = R.id.weekly_report_balancing_graph_container
        val containerView = ViewFinder.findChildViewById(id, rootView) as BalancingGraphViewContainer?
        if (containerView != null) {
            id = R.id.weekly_report_balancing_no_data_description
            val noDataView = ViewFinder.findChildViewById(id, rootView) as TextView?
            if (noDataView != null) {
                id = R.id.weekly_report_balancing_time_description
                val timeDescView = ViewFinder.findChildViewById(id, rootView) as TextView?
                if (timeDescView != null) {
                    // The cast throws ClassCastException if the root is not a LinearLayout; its
                    // result is otherwise unused.
                    rootView as LinearLayout
                    return WeeklyGraphViews(containerView, noDataView, timeDescView)
                }
            }
        }
        val nameStr = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $nameStr")
    }

    /**
     * Sets the balancing time information based on sleep and screen time model.
     * Calculates usage balance and displays appropriate description.
     */
    private fun setBalancingTime(wakeupScreenTime: WeeklyBalancingTimeModel) {
        LogHelper.info(this.logTag, "screenTime : ${wakeupScreenTime.totalScreenTime} wakeUpTime: ${wakeupScreenTime.totalWakeUpTime}")

        // Both totals are divided by 7 to give per-day figures. The wake-up total is converted
        // with toInt before the division.
        val wakeupTime = wakeupScreenTime.totalWakeUpTime.toInt() / 7
        val screenTime = wakeupScreenTime.totalScreenTime / 7
        // This is waking time left after screen time.
        val sleepTime = wakeupTime - screenTime

        val descriptionId: Int
        val formattedTime: String

        // diff is screen time minus the remaining waking time. Example: wake 10 and screen 4 give
        // a remainder of 6 and a diff of -2, so the less-use text shows 2. Screen 6 gives a diff
        // of 2 and the more-use text. Screen 5 gives a diff of 0 and the same-use text.
        val diff = screenTime - sleepTime
        when {
            diff > 0 -> {
                formattedTime = ForestUtils.formatDuration(context, diff)
                descriptionId = if (DeviceInfo.isTablet(context)) {
                    R.string.weekly_report_balancing_more_use_tablet_description
                } else {
                    R.string.weekly_report_balancing_more_use_phone_description
                }
            }
            diff < 0 -> {
                // The value is negated so the formatted duration is positive.
                formattedTime = ForestUtils.formatDuration(context, -diff)
                descriptionId = if (DeviceInfo.isTablet(context)) {
                    R.string.weekly_report_balancing_less_use_tablet_description
                } else {
                    R.string.weekly_report_balancing_less_use_phone_description
                }
            }
            else -> {
                formattedTime = ForestUtils.formatDuration(context, diff)
                descriptionId = if (DeviceInfo.isTablet(context)) {
                    R.string.weekly_report_balancing_same_use_tablet_description
                } else {
                    R.string.weekly_report_balancing_same_use_phone_description
                }
            }
        }

        binding.subtitleText.text = resources.getString(descriptionId, formattedTime)
        // The accessibility text uses the timer formatter on the absolute difference, so it can be
        // worded differently from the visible text.
        binding.subtitleText.contentDescription = resources.getString(descriptionId, ForestUtils.formatTimerDuration(context, Math.abs(diff)))
        // The graph receives the per-day averages, not the weekly totals.
        binding.graphContainer.setUsageTimes(wakeupTime, screenTime)
    }

    /**
     * Ends the running graph animation, if any.
     */
    fun cancelAnimation() {
        // end() jumps the animation to its final values rather than stopping it midway, and it
        // does nothing when no animator exists.
        binding.graphContainer.animator?.end()
    }

    /**
     * Binds sleep data to the view, showing either graph or no-data state.
     * If sleep data is not available, shows a message and a link that opens the sleep rule dialog.
     */
    fun bindSleepData(sleepData: WeeklyBalancingTimeModel) {
        // Only this exact total takes the no-data path; any other value, larger or smaller, is
        // drawn as a graph.
        if (sleepData.totalWakeUpTime == 604800000L) {
            LogHelper.info(this.logTag, "No record sleep data")
            binding.graphContainer.visibility = View.GONE
            binding.subtitleText.text = resources.getString(R.string.weekly_report_balancing_no_data_description)
            binding.titleText.visibility = View.VISIBLE

            val title = resources.getString(R.string.weekly_report_balancing_sleep_not_record)
            val builder = SpannableString(title)
            // The underline covers the whole title.
            builder.setSpan(UnderlineSpan(), 0, builder.length, 0)
            TextStyleUtils.applyBoldStyle(builder, 0, 0, 7)

            binding.titleText.text = builder

            // Clicking the title opens the dialog that explains the sleep-recording rule.
            binding.titleText.setOnClickListener(ClickDispatcher(0, this))
        } else {
            binding.graphContainer.visibility = View.VISIBLE
            // The clickable title is hidden again, so a view reused after a no-data bind shows
            // only the graph.
            binding.titleText.visibility = View.GONE

            setBalancingTime(sleepData)
        }
    }

    companion object {
        const val defaultState = 0
    }
}
