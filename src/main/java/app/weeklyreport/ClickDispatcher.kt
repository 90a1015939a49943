/*
 * Handles clicks for many screens with one listener class that branches on an integer kind and
 * casts target to the type that kind expects. Each branch either opens a dialog, an activity or a
 * picker, toggles view state, or hands the click to its owner. Kinds 4 and 6 run suspend work in
 * lifecycle-bound coroutine scopes, so that work is cancelled together with the fragment or its
 * view. Kind 3 adds a schedule row and animates the list change with DiffUtil.
 */
package app.weeklyreport

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.c1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.picker.features.composable.ActionableComposableViewHolder
import androidx.recyclerview.widget.DiffUtil
import app.activity.AppTimerSelectFragment
import app.dialog.DialogBuilder
import app.forest.queries.PermissionRequestDialog
import app.forest.util2.ScheduleDiffCallback
import app.forest.util2.ScheduleListAdapter
import app.home2.HomeFragment
import app.home2.HomeRestrictionFragment
import app.screens.AppTimersScreen
import app.screens.HomeScreen
import app.timer.list.AppTimerListFragment
import app.timer.ui.AppTimerScheduleItem
import app.ui.click.DialogButtonListener
import app.ui.click.setAnchorWithLayoutListener
import com.google.android.material.datepicker.MaterialDatePicker
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.chart.ChartDateRangeSelector
import kotlinx.coroutines.launch
import ui.actionmenu.adapter.SelectableAdapter
import ui.summary.SummaryFragment

/**
 * kind and target must be created as a matching pair, for example kind 0 with a
 * WeeklyBalancingView; a mismatch throws ClassCastException only when the view is clicked.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val balancingView = target as WeeklyBalancingView
                // Builds an informational dialog about the sleep-recording rule whose only button
                // is the positive one.
                val builder = DialogBuilder(balancingView.context)
                builder.setTitle(balancingView.resources.getString(R.string.weekly_report_balancing_sleep_not_record))
                builder.setMessage(balancingView.resources.getString(R.string.weekly_report_balancing_sleep_rule))
                builder.setPositiveButton(R.string.settings_wind_down_enable_dialog_ok, DialogButtonListener(1))
                val dialog = builder.create()
                // The window is read before show(), and the safe call skips centering when no
                // window exists.
                dialog.window?.setGravity(Gravity.CENTER)
                dialog.show()
            }
            // Only the entry's value is used; the CheckBox it holds is flipped, and the key is
            // ignored.
            1 -> {
                (target as Map.Entry<*, *>).run {
                    (value as CheckBox).isChecked = !(value as CheckBox).isChecked
                }
            }
            2 -> {
                (target as EditText).isCursorVisible = true
            }
            3 -> {
                val adapter = target as ScheduleListAdapter
                // The event is logged before the capacity check, so a click is logged even when no
                // schedule can be added.
                AppTimersScreen.instance.insertLog(AppTimersScreen.addScheduleEvent)
                // The adapter state is refreshed first so that canAddSchedule and the used-days
                // mask see the current list.
                adapter.refreshState()
                val schedules = adapter.schedules
                if (ScheduleListAdapter.canAddSchedule(schedules)) {
                    // New schedule takes the weekdays (7-bit mask) not used yet, or all days
                    val days = if (ScheduleListAdapter.usedDaysMask(schedules) != 0) {
                        // Example: used mask 0b0011111 (31) inverts to ...1100000, and AND with
                        // 0x7f gives 0b1100000 (96). When all seven bits are used, the result is
                        // 0.
                        0x7f and ScheduleListAdapter.usedDaysMask(schedules).inv()
                    } else {
                        // When no days are used yet, all seven bits are set.
                        127
                    }
                    val newItem = AppTimerScheduleItem(0, days, 3000, 2, false)
                    val newList = ArrayList<AppTimerScheduleItem>()
                    newList.addAll(adapter.scheduleItems())
                    newList.add(newItem)
                    ScheduleListAdapter.sortSchedules(newList)
                    // The diff is computed before schedules is cleared, so it compares the old
                    // contents with newList. Mutating the list first would diff the new list
                    // against itself.
                    val diffResult = DiffUtil.calculateDiff(ScheduleDiffCallback(schedules, newList))
                    schedules.clear()
                    schedules.addAll(newList)
                    val ids = adapter.scheduleItems().map { it.id }
                    adapter.submitScheduleIds(ArrayList(ids))
                    // Updates are dispatched last, after both the data and the submitted ids match
                    // the new list.
                    diffResult.dispatchUpdatesTo(adapter)
                }
            }
            4 -> {
                val fragment = target as AppTimerListFragment
                // viewLifecycleOwner is only available while the fragment has a view, and the
                // coroutine is cancelled when that view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.launchTimerCreate()
                }
            }
            5 -> {
                ActionableComposableViewHolder.a(target as ActionableComposableViewHolder, view)
            }
            6 -> {
                val homeFragment = target as HomeFragment
                // The coroutine is scoped to the fragment itself rather than to its view.
                homeFragment.lifecycleScope.launch {
                    homeFragment.onPurposeClicked()
                }
            }
            7 -> {
                val fragment = target as HomeRestrictionFragment
                // requireContext throws if the fragment is not attached. setPackage limits
                // resolution of the action to this app's own package.
                fragment.requireContext()
                    .startActivity(
                        Intent("com.samsung.android.forest.OPEN_RESTRICTION")
                            .setPackage(fragment.requireContext().packageName)
                    )
            }
            8 -> {
                val fragment = target as Fragment
                HomeScreen.instance.insertLog(HomeScreen.permissionEvent)
                val context = fragment.requireContext()
                val dialog = PermissionRequestDialog(context, "android.permission.PACKAGE_USAGE_STATS", "002", false)
                if (view != null) {
                    // The dialog is anchored only when a clicked view exists; otherwise it is
                    // shown unanchored.
                    setAnchorWithLayoutListener(dialog, view, 6)
                }
                dialog.show()
            }
            9 -> {
                (target as AppTimerSelectFragment).launchAppTimerPicker()
            }
            10 -> {
                (target as c1_2).run {
                    m?.onItemClick(view, l.indexOf(view))
                }
            }
            11 -> {
                MaterialDatePicker.j(target as MaterialDatePicker<*>, view)
            }
            12 -> {
                (target as SummaryFragment).reload()
            }
            13 -> {
                (target as SelectableAdapter).setAllSelected((view as CheckBox).isChecked)
            }
            else -> {
                // Receives kind 14 and every higher kind.
                ChartDateRangeSelector.onRangeClicked(target as ChartDateRangeSelector)
            }
        }
    }
}
