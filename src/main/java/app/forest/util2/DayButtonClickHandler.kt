/*
 * One click listener serves three kinds of views, picked by kind: 0 is a day toggle inside a
 * DayButtonsLayout, 1 is a TimerListAdapter row, and any other value is a HomeAppTimerAdapter row.
 * target and extra hold the objects each branch casts to, so the constructor used must match the
 * kind. A day-toggle click updates the layout's locked button and selection mark animation, then
 * writes the new day states back into the owning schedule item and resubmits the schedule list. A
 * row click logs an event and passes the row's id, index or package name to the adapter's
 * callbacks.
 */
package app.forest.util2

import android.view.View
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import app.fragment.HomeAppTimerAdapter
import app.screens.AppTimersScreen
import app.screens.HomeScreen
import app.timer.list.TimerListAdapter
import app.timer.ui.AppTimerInfoItem
import app.timer.ui.AppTimerScheduleItem
import app.logging2.LogHelper
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.ui.apptimer.settimer.DayButtonsLayout
import com.samsung.android.forest.ui.view.UpToLargeTextView
import app.daybuttons.ScheduleDayClickListener
import java.util.ArrayList

class DayButtonClickHandler(
    private val kind: Int,
    private val index: Int,
    private val target: Any?,
    private val extra: Any?
) : View.OnClickListener {

    /**
     * This day-toggle form is always kind 0, with the toggle as target and its layout as extra.
     */
    constructor(view: ToggleButton, layout: DayButtonsLayout, index: Int) : this(0, index, view, layout)

    /**
     * In this row form, type becomes kind: 1 expects a TimerListAdapter with an AppTimerInfoItem,
     * and other values expect a HomeAppTimerAdapter with a package name String.
     */
    constructor(owner: RecyclerView.Adapter<*>, index: Int, data: Any?, type: Int) : this(type, index, owner, data)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val button = target as ToggleButton
                val layout = extra as DayButtonsLayout
                val i = DayButtonsLayout.defaultState
                // Disabled toggles ignore clicks, and the branch below disables the button it
                // locks, so a locked day cannot be changed by clicking it.
                if (button.isEnabled) {
                    // When the layout's checked-state value is 0, the clicked button is set
                    // checked and disabled. Its index goes into selectedIndex so a later click on
                    // another day can unlock it.
                    if (layout.checkedButtonStates == 0) {
                        button.isChecked = true
                        button.isEnabled = false
                        layout.selectedIndex = index
                    } else {
                        // Any other value unlocks the previously locked button, if one is
                        // recorded, and clears selectedIndex.
                        val selPos = layout.selectedIndex
                        if (selPos != null) {
                            val indexToEnable = selPos.toInt()
                            val verifiedDayButtons = layout.dayButtons
                            val buttonToEnable = verifiedDayButtons[indexToEnable]
                            if (buttonToEnable != null) {
                                buttonToEnable.isEnabled = true
                            }
                            layout.selectedIndex = null
                        }
                        // The circle is made visible before the show animation starts so its
                        // frames can be seen; unchecking only starts the hide animation.
                        if (button.isChecked && button.isEnabled) {
                            val circleView = layout.circleAnimationViews[index]
                            if (circleView != null) {
                                circleView.visibility = View.VISIBLE
                            }
                            layout.startSelectionMarkAnimation(index, true)
                        } else {
                            layout.startSelectionMarkAnimation(index, false)
                        }
                        layout.setCheckedButtonStates(layout.checkedButtonStates)
                        val listener = layout.onDayButtonClickListener
                        if (listener != null) {
                            // The cast throws for any listener other than a
                            // ScheduleDayClickListener.
                            val fnListener = listener as ScheduleDayClickListener
                            // The listener carries the row's adapter, position and views.
                            val scheduleAdapter = fnListener.adapter
                            val list = scheduleAdapter.items
                            val indexTmp = fnListener.position
                            // The schedule item at the listener's position gets the layout's
                            // current day states as enabledDays, and the item is replaced with a
                            // copy.
                            val copied = (list[indexTmp] as AppTimerScheduleItem).copy(enabledDays = fnListener.binding.customDayBtns.checkedButtonStates)
                            list[indexTmp] = copied
                            val daysView = fnListener.binding.scheduleHeader
                            val checkedButtonStates = fnListener.binding.customDayBtns.checkedButtonStates
                            // The header summary is rebound from the same day states. The list is
                            // then normalized and submitted as a new ArrayList copy, and the
                            // callback is told that items changed.
                            DaysViewHolder.bindDaysSummary(daysView, checkedButtonStates)
                            ScheduleListAdapter.normalizeList(list)
                            scheduleAdapter.submitSchedules(ArrayList(list))
                            scheduleAdapter.callback.onItemsChanged()
                        }
                    }
                }
            }
            1 -> {
                val adptr = target as TimerListAdapter
                val appTimer = extra as AppTimerInfoItem
                // Logs the index, observer id and state under the adapter's tag, then hands the
                // observer id to the adapter's listener and inserts the revise event.
                LogHelper.instance.infoTagged(adptr.tag, "Timer clicked $index, ${appTimer.observerId}, ${appTimer.state}")
                adptr.listener.invoke(appTimer.observerId)
                AppTimersScreen.instance.insertLog(AppTimersScreen.reviseAppTimerEvent)
            }
            else -> {
                val homeAdapter = target as HomeAppTimerAdapter
                val packageName = extra as String

                // Clicks are ignored while the adapter has no recyclerView.
                if (homeAdapter.recyclerView != null) {
                    // Index -1 marks a recommendation row. It logs a category or app
                    // recommendation event depending on whether the package name is a category,
                    // then passes the package name on; any other index goes to onAppTimerClick.
                    if (index != -1) {
                        HomeScreen.instance.insertLog(HomeScreen.appTimersEvent)
                        homeAdapter.onAppTimerClick.invoke(index)
                    } else {
                        HomeScreen.instance.insertLog(if (PkgCategoryType.isCategory(packageName)) {
                            HomeScreen.recommendedCategoryEvent
                        } else {
                            HomeScreen.recommendedAppEvent
                        })
                        homeAdapter.onRecommendationClick.invoke(packageName)
                    }
                }
            }
        }
    }
}
