/*
 * Shows one goal-calendar cell per day of GoalUsageModel and tracks which day is selected. Each
 * cell shows the day number, a colour per weekday or selection state, and a ring of screen time
 * against the day's target. selectItem pushes the chosen day's details into the host GoalFragment.
 * It then rebinds the old and new cells so only one shows the indicator. GoalCalendarViewHolder
 * reads items and calendar from this adapter to size each row.
 */
package app.goal.calendar

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.datetime.Moment
import app.goal.calendar.CalendarHost
import app.ui.click.ClickDispatcher
import app.utils.AppUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.type.GoalResultType
import com.samsung.android.forest.ui.view.ButtonFrameLayout
import com.samsung.android.forest.ui.view.GoalInfoLayout
import com.samsung.android.forest.ui.view.circle.GoalCircle
import com.samsung.android.forest.ui.view.circle.GoalHalfCircle
import java.text.SimpleDateFormat
import java.util.Date

class GoalCalendarAdapter : RecyclerView.Adapter<GoalCalendarViewHolder>() {
  /**
   * context and calendar are assigned in onAttachedToRecyclerView. onCreateViewHolder reads
   * context, so the adapter must be attached before any holder is created.
   */
  lateinit var context: Context
  lateinit var calendar: RecyclerView
  /**
   * items and weekdayColors are set from outside and must be assigned before the first
   * getItemCount or bind call; items.size also decides the row height in the holder.
   */
  lateinit var items: ArrayList<GoalUsageModel>
  lateinit var weekdayColors: List<Number>
  /**
   * Epoch millis of the selected day, updated together with selectedPosition in selectItem.
   */
  var selectedDateMillis: Long = 0L
  var host: CalendarHost? = null
  /**
   * Starts at 0, so the first day counts as selected until something else is chosen; -1 means no
   * selection and is skipped when the old row is rebound.
   */
  var selectedPosition: Int = 0

  /**
   * Does two independent jobs: it refreshes the host fragment's detail views for the day, and it
   * moves the selection highlight between cells.
   */
  fun selectItem(position: Int) {
    host?.let { fragmentCallback ->
      val goalUsageModel = items[position] as GoalUsageModel
      val fragment = fragmentCallback.target as GoalFragment
      // The detail views are refreshed only when the fragment holds a different model, so tapping
      // the already shown day does no view work.
      if (fragment.goalUsage != goalUsageModel) {
        fragment.goalUsage = goalUsageModel
        // A missing chart layout returns from this let block only, so the highlight update below
        // still runs.
        val v = fragment.chartLayout ?: return@let
        val chartLayout =
            v.findViewById<GoalInfoLayout>(R.id.goal_info_layout)
        chartLayout?.let { layout ->
          layout.bindGoalUsage(goalUsageModel, false)
        }
        // Set Date text
        val dateText = v.findViewById<TextView?>(R.id.goal_date_text)
        dateText?.let { tv ->
          val stringForDate =
              if (goalUsageModel.date.isSameDay(Moment.startOfToday())) {
                v.context.resources.getString(R.string.goal_today)
              } else {
                DateUtils.formatDateTime(
                    v.context,
                    goalUsageModel.date.toEpochMillisInstant(),
                    DateUtils.FORMAT_SHOW_DATE,
                )
              }
          tv.text = stringForDate
        }
        // Update circle progress
        val circleProgress =
            v.findViewById<GoalHalfCircle?>(R.id.goal_circle_progress)
        circleProgress?.setGoalResult(
            goalUsageModel.goalResult,
            goalUsageModel.targetTime,
            goalUsageModel.screenTime,
            false,
        )
      }
    }
    // Skip if it's same position
    if (selectedPosition != position) {
      if (selectedPosition != -1) {
        // The previous cell is rebound so its indicator clears. Changing selectedPosition after
        // the notify calls still works because the rebinding happens on the next layout pass,
        // which reads the new value.
        notifyItemChanged(selectedPosition)
      }
      notifyItemChanged(position)
      selectedDateMillis = items[position].date.toEpochMillisInstant()
      selectedPosition = position
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Captured here because onCreateViewHolder and the content descriptions rely on this context.
    context = recyclerView.context
    this.calendar = recyclerView
  }

  override fun onBindViewHolder(holder: GoalCalendarViewHolder, position: Int) {
    val holder_ = holder
    val model = items[position]
    val adapter = holder_.adapter
    val binding = holder_.binding

    // Height is reapplied on every full bind, since a recycled holder may have been sized for a
    // month with a different number of rows.
    holder_.adjustLayoutHeight()

    // A targetTime of -1 hides the cell's content and leaves an empty slot in the grid.
    if (model.targetTime == -1L) {
      binding.container.visibility = View.GONE
    } else {
      val layout = binding.container
      val indicator = binding.selectionIndicator
      val dateText = binding.dateText
      layout.visibility = View.VISIBLE
      val isSelected = (holder_.bindingAdapterPosition == adapter.selectedPosition)
      val goalDate = model.date

      // Set date color
      if (isSelected) {
        dateText.setTextAppearance(R.style.DwWinset_Font_Roboto_Medium)
        dateText.setTextColor(dateText.context.getColor(R.color.dw_app_primary_dark_text_color))
        indicator.visibility = View.VISIBLE
      } else {
        dateText.setTextAppearance(R.style.DwWinset_Font_Roboto)
        // getWeekdayIndex is used as 1-based, so index 1 reads weekdayColors[0]. weekdayColors
        // therefore needs one colour resource id per weekday.
        val textColor = adapter.weekdayColors[goalDate.getWeekdayIndex() - 1].toInt()
        dateText.setTextColor(dateText.context.getColor(textColor))
        indicator.visibility = View.INVISIBLE
      }

      // dd pads the day number to two digits, so the 5th shows as 05; the longer pattern is used
      // only for the content description.
      val dayFormatter = SimpleDateFormat("dd")
      val dayText = dayFormatter.format(Date(model.date.toEpochMillisInstant()))
      val fullFormatter = SimpleDateFormat("EEEE MMMM d")
      val fullDateText = fullFormatter.format(Date(model.date.toEpochMillisInstant()))
      var descText: CharSequence = fullDateText
      val goalResult = model.goalResult

      dateText.text = dayText

      // Set date content description
      when (goalResult) {
        GoalResultType.NO_GOAL ->
            descText = StringBuilder(adapter.context.getString(R.string.goal_weekly_result_no_goal)).append(fullDateText)
        GoalResultType.FAIL ->
            descText = StringBuilder(adapter.context.getString(R.string.goal_weekly_result_goal_not_met)).append(fullDateText)
        GoalResultType.SUCCESS ->
            descText = StringBuilder(adapter.context.getString(R.string.goal_weekly_result_goal_met)).append(fullDateText)
        else -> {}
      }
      layout.contentDescription = descText

      // Bind GoalCircle
      binding.circle.apply {
        if (goalResult != GoalResultType.NO_GOAL) {
          visibility = View.VISIBLE
          // extraSweep is screen time as a share of the target, in degrees and capped at 720. For
          // example, screenTime 90 and targetTime 60 give 540, so progressSweep is 360 and
          // overGoalSweep is 180, which selects the over-goal colours. A zero target draws no arc
          // instead of dividing by zero.
          extraSweep = if (model.targetTime == 0L) 0f
              else (model.screenTime.toFloat() / model.targetTime.toFloat() * 360f).coerceAtMost(720f)
          progressSweep = 360f.coerceAtMost(extraSweep)
          overGoalSweep = extraSweep - progressSweep
          if (overGoalSweep > 0f) {
            goalColor = context.getColor(R.color.dw_status_bad_color)
            badColor = context.getColor(R.color.dw_graph_over_color)
          } else {
            goalColor = context.getColor(R.color.dw_data_type_basic_color)
          }
          progressPaint.color = goalColor
          overGoalPaint.color = badColor
          invalidate()
        } else {
          visibility = View.GONE
        }
      }

      layout.setOnClickListener(ClickDispatcher(8, adapter, holder_))
    }
  }

  override fun onBindViewHolder(
      holder: GoalCalendarViewHolder,
      position: Int,
      payloads: MutableList<Any>,
  ) {
    val holder_ = holder
    // An empty payload list falls back to a full bind through super. Otherwise only the height
    // payload is acted on, and any other payload changes nothing.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder_, position, payloads)
    } else {
      for (payload in payloads) {
        if (payload == "payload_height_change") {
          holder_.adjustLayoutHeight()
        }
      }
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): GoalCalendarViewHolder {
    // Inflates with the adapter's context, which exists only after the adapter is attached.
    val inflater = LayoutInflater.from(context)
    val rootView = inflater.inflate(R.layout.goal_calendar_item, parent, false)
    // Each required view is found by a recursive search. A missing one throws NullPointerException
    // naming its resource, before any binding is built.
    val circle =
        AppUtils.findViewByIdRecursive(R.id.goal_calendar_item_circle, rootView) as GoalCircle?
    if (circle == null) {
      throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.goal_calendar_item_circle))
    } else {
      val circleBg =
          AppUtils.findViewByIdRecursive(R.id.goal_calendar_item_circle_bg, rootView) as ImageView?
      if (circleBg == null) {
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.goal_calendar_item_circle_bg))
      } else {
        // The inflated root serves as both the binding's root and its container.
        val container = rootView as ButtonFrameLayout
        val dateText =
            AppUtils.findViewByIdRecursive(R.id.goal_calendar_item_date, rootView) as TextView?
        if (dateText == null) {
          throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.goal_calendar_item_date))
        } else {
          val binding =
              GoalCalendarItemBinding(
                  rootView as ButtonFrameLayout,
                  circle,
                  circleBg,
                  container,
                  dateText,
              )
          return GoalCalendarViewHolder(this, binding)
        }
      }
    }
  }

  /** Selects the day at [position], as the calendar's state updates do. */
  fun selectPosition(position: Int) = selectItem(position)
}
