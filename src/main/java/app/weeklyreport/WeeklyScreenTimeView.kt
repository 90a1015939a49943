/*
 * Builds the weekly screen time card. The init block inflates the layout, checks that each
 * expected child exists, and keeps the ones it later updates in a ScreenTimeBinding. It also sets
 * the fixed visuals of the daily and monthly chart legends. Afterwards setGoalCount shows or hides
 * the goal result row from a list of goal outcomes, and setScreenTime writes the average screen
 * time. Both can be called in any order and more than once.
 */
package app.weeklyreport

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.ChartDescriptionBinding
import app.views.ViewFinder
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.domain.type.GoalResultType
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.UpToLargeTextView

class WeeklyScreenTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding: ScreenTimeBinding

    init {
        // The layout is inflated without attaching and then added, so the inflated root stays
        // available for the child lookups below.
        val view = LayoutInflater.from(context).inflate(R.layout.weekly_report_screen_time_view, this, false)
        addView(view)

        // Finds a required child view, reporting a missing one by its resource name
        fun requireView(id: Int): View {
            val found: View? = ViewFinder.findChildViewById(id, view)
            // A missing id fails construction with an exception naming the resource, instead of
            // failing later on a null access.
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val dailyChart = ChartDescriptionBinding.bind(requireView(R.id.daily_chart_description))
        val monthlyChart = ChartDescriptionBinding.bind(requireView(R.id.monthly_chart_description))
        // The view pager and description text are only checked for presence and type; nothing here
        // keeps a reference to them.
        requireView(R.id.weekly_chart_viewpager) as ViewPager2
        requireView(R.id.weekly_report_description) as UpToLargeTextView
        val goalResultContainer = requireView(R.id.weekly_report_goal_result_container) as RelativeLayout
        val screenTime = requireView(R.id.weekly_report_screen_time) as HMLayout
        val successGoalCount = requireView(R.id.weekly_report_success_goal_count) as UpToLargeTextView
        // Fails with ClassCastException if the layout root is not a RelativeLayout.
        view as RelativeLayout

        binding = ScreenTimeBinding(
            dailyChart,
            monthlyChart,
            goalResultContainer,
            screenTime,
            successGoalCount
        )

        // Set Desc for Daily chart image view
        binding.dailyChart.apply {
            // 1. set Image Gradation
            val colors = intArrayOf(
                resources.getColor(R.color.dw_data_type_basic_color, context.theme),
                resources.getColor(R.color.dw_data_type_basic_gradient_color, context.theme)
            )
            // Runs from the basic color at the top to its gradient color at the bottom, behind the
            // daily legend image.
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            // GradientDrawable takes the radius in pixels, so 16 is not scaled by screen density.
            gradientDrawable.cornerRadius = 16f
            inflateFrom.background = gradientDrawable

            // 2. set Description Text
            descriptionText.text = context.getString(R.string.weekly_report_chart_daily_screen_time_description)
        }

        // Set Desc for Monthly chart image view
        binding.monthlyChart.apply {
            // 1. set Image
            inflateFrom.setImageResource(R.drawable.index_monthly_average)

            // 2. set Description Text
            descriptionText.text = context.getString(R.string.weekly_report_chart_monthly_screen_time_description)
        }
    }

    /* Calculate and Set Goal Result Count, Container */
    fun setGoalCount(goalUsageModel: List<GoalUsageModel>) {
        // For example, three SUCCESS entries among five goals give 3, which selects the plural
        // form and fills in the count. An empty list gives 0.
        val realGoalCount = goalUsageModel.count { it.goalResult == GoalResultType.SUCCESS }
        if (realGoalCount > 0) {
            binding.goalResultContainer.visibility = View.VISIBLE
            binding.successGoalCount.text =
                resources.getQuantityString(R.plurals.promovence_weekly_report_result, realGoalCount, realGoalCount)
        } else {
            // GONE removes the row from the layout when no goal succeeded.
            binding.goalResultContainer.visibility = View.GONE
        }
    }

    /* Set Screen time usage (Average usage)*/
    fun setScreenTime(usageModel: WeeklyDeviceUsageModel) {
        // Only the model's average screen time is shown.
        binding.screenTime.setTimeUsage(usageModel.averageScreenTime)
    }
}
