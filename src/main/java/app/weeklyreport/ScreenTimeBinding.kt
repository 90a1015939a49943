package app.weeklyreport

import android.widget.RelativeLayout
import app.binding.ChartDescriptionBinding
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.UpToLargeTextView

/** The views of weekly_report_screen_time_view the screen time section fills. */
class ScreenTimeBinding(
    val dailyChart: ChartDescriptionBinding,
    val monthlyChart: ChartDescriptionBinding,
    val goalResultContainer: RelativeLayout,
    val screenTime: HMLayout,
    val successGoalCount: UpToLargeTextView,
)
