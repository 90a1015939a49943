package app.goal.calendar

import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.ui.view.ButtonFrameLayout

class GoalCalendarViewHolder(
    val adapter: GoalCalendarAdapter,
    val binding: GoalCalendarItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Uses a quarter of the RecyclerView height for exactly 28 items and a fifth above 28; 800 px
   * gives 200 or 160. Fewer items or zero height leave the size unchanged.
   */
  fun adjustLayoutHeight() {
    // Get the height from the RecyclerView
    val recyclerViewHeight = adapter.calendar.height
    if (recyclerViewHeight > 0) {
      // Four rows for 28 days, five rows when there are more
      if (adapter.items.size == 28) {
        binding.container.layoutParams.height = recyclerViewHeight / 4
      } else if (adapter.items.size > 28) {
        binding.container.layoutParams.height = recyclerViewHeight / 5
      }
    }
  }
}
