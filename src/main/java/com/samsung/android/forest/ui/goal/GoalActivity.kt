/*
 * Hosts the goal calendar screen. It wraps content in a responsive scroll container, adds the goal
 * fragment on first creation and logs screen and up-key events. When insets arrive, it works out
 * how much height is left for the calendar container. It then either gives the calendar that
 * height or lets it wrap content, and turns on the scroll view's fading edge whenever the calendar
 * wraps.
 */
package com.samsung.android.forest.ui.goal

import android.content.res.Configuration
import android.graphics.Insets
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import base.BaseActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.click.isLargeScreen
import app.goal.calendar.GoalFragment
import app.screens.AppSelectConstants
import app.screens.OngoingGoalScreen
import views.ViewUtils
import kotlin.math.max

@AndroidEntryPoint
class GoalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = ResponsivePaddingScrollView(this)
        root.addMainContentPane(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        setContentView(root)
        // Only on fresh creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.main_content_pane, GoalFragment())
                commit()
            }
        }
        setRootScrollView(root.getRootScrollView())

        setTitle(R.string.goal_screen_timer)
        // The screen log is written once per fresh launch, not again when a configuration change
        // recreates the activity.
        if (savedInstanceState == null) {
            OngoingGoalScreen.instance.insertScreenLog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            // The toolbar up button is logged, then default handling still runs.
            OngoingGoalScreen.instance.insertLog(AppSelectConstants.upKeyEvent)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun applyInsets(insets: Insets) {
        super.applyInsets(insets)

        // Nothing is sized while the calendar container isn't found in the view hierarchy.
        val calendarView = findViewById<FrameLayout>(R.id.content_container) ?: return

        val eachWeekViewSize = ViewUtils.getViewSize(calendarView)
        val params = calendarView.layoutParams
        // Example: a container height of 1000 with a 50 bottom inset leaves 950 before the top
        // offset and padding are subtracted.
        var availableHeight = eachWeekViewSize.height - insets.bottom
        val weekViewTopPx = ViewUtils.getViewTop(calendarView)
        // The top offset is the larger of the toolbar height and the container's top plus the top
        // inset. For example, toolbar 150, top 100 and inset 80 give 180, so 950 becomes 770.
        val maxTopPadding = max(toolbar.height, weekViewTopPx + insets.top)
        availableHeight -= maxTopPadding
        availableHeight -= resources.getDimensionPixelSize(R.dimen.goal_calendar_bottom_padding)
        // The calendar fills the remaining height only in landscape on regular screens
        params.height = if (availableHeight < resources.getDimensionPixelSize(R.dimen.goal_calendar_min_height)) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || isLargeScreen(this)) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            availableHeight
        }

        val scrollView = this.findViewById<ResponsivePaddingScrollView>(R.id.responsive_scroll_container)
        if (scrollView != null) {
            // The fading edge shows whenever the calendar was left to wrap its content instead of
            // taking the computed height.
            scrollView.setFadingEdge(params.height != availableHeight)
        }
        calendarView.layoutParams = params
        // requestLayout makes the new height take effect in the next layout pass.
        calendarView.requestLayout()
    }
}
