package app.task

import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import app.forest.util2.AppTimerSetFragment
import app.home2.HomeFragment
import app.timer.list.AppTimerListFragment
import com.samsung.android.forest.ui.view.datetab.DateTabView
import app.timer.ui.PagedState
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSelectFragment
import viewutil.ViewUtils

/**
 * The app's branches of the R8-merged TaskRunner lambda group. The merged class (TaskRunner.kt,
 * kept out of the build) also ran WorkManager, firebase, datatransport, appcompat, TabLayout,
 * activity and Compose runnables that only library copies created.
 *
 * Each opcode picks a branch that casts target and payload to its own types, so a mismatched pair
 * fails with ClassCastException only when run.
 */
class TaskRunner(
  private val opcode: Int,
  private val target: Any,
  private val payload: Any
) : Runnable {

  override fun run() {
    when (opcode) {
      4 -> {
        val fragment = target as AppTimerSetFragment
        val inset = payload as Insets
        fragment.timerAdapter?.let { adapter ->
          val extra = inset.bottom
          // The last item is rebound only when the inset really changes, which avoids a rebind on
          // every inset pass.
          if (adapter.extraHeight != extra) {
            adapter.extraHeight = extra
            adapter.notifyItemChanged(adapter.itemCount - 1)
          }
        }
      }

      5 -> {
        val fragment = target as AppTimerListFragment
        val payload = payload as Insets
        fragment.adapter?.let { adapter ->
          val padding = payload.bottom
          if (adapter.bottomPadding != padding) {
            adapter.bottomPadding = padding
            adapter.notifyItemChanged(adapter.itemCount - 1)
          }
        }
      }

      11 -> {
        val fragment = target as HomeFragment
        val container = payload as LinearLayout
        // Zero means no divider; otherwise navigationBarHeight is the height in pixels of a full-width strip, so
        // 8 gives an 8 px divider.
        if (fragment.navigationBarHeight != 0) {
          val divider = View(container.context)
          divider.layoutParams = LinearLayout.LayoutParams(-1, fragment.navigationBarHeight)
          val color = ViewUtils.getBackgroundColor(divider)
          divider.setBackgroundColor(color)
          container.addView(divider)
        }
      }

      12 -> {
        val fragment = target as WidgetAppTimerSelectFragment
        val inset = payload as Insets
        fragment.adapter?.let { adapter ->
          val padding = inset.bottom
          if (adapter.bottomPadding != padding) {
            adapter.bottomPadding = padding
            adapter.notifyItemChanged(adapter.itemCount - 1)
          }
        }
      }

      else -> {
        val view = target as DateTabView
        val newState = payload as PagedState
        val viewPager = view.pager
        val oldState = view.uiState
        val headerView = view.headerView
        val headerAdapter = view.adapter

        // 1. Update State
        view.uiState = newState

        // A change to tabs triggers a full reload and an instant page jump, while a selection-only
        // change rebinds two items and scrolls smoothly.
        if (oldState.pages != newState.pages) {
          // Structural change: Replace lists and reload
          val selected = view.uiState.selection
          val tabs = view.uiState.pages
          headerAdapter.tabs.clear()
          headerAdapter.tabs.addAll(tabs)
          headerAdapter.selected = selected
          headerAdapter.notifyDataSetChanged()

          val position = view.uiState.selection.page
          if (viewPager.currentItem != position) {
            viewPager.setCurrentItem(position, false)
          }
          // The column count follows the first row, and an empty tab list gives 0.
          val rowSize = view.uiState.pages.firstOrNull().orEmpty().size
          headerView.setColumnCount(rowSize)

        } else if (oldState.selection != newState.selection) {
          // Selection change: Notify changed for both old and new selected items
          val selected = view.uiState.selection
          // The old index is read before selected is replaced; the other order would notify the
          // new item twice and leave the old one stale.
          headerAdapter.notifyItemChanged(headerAdapter.selected.page)
          headerAdapter.notifyItemChanged(selected.page)
          headerAdapter.selected = selected

          // 3. Sync ViewPager (Smooth Scroll)
          val position = view.uiState.selection.page
          if (viewPager.currentItem != position) {
            viewPager.setCurrentItem(position, true)
          }
        }

        // 4. Update Indicator
        headerView.setCurrentIndex(view.uiState.selection.position)
      }
    }
  }
}
