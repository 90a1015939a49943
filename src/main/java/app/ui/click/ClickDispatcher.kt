/*
 * Routes many click handlers through one View.OnClickListener: kind picks a branch of onClick, and
 * target and extra are cast to the types that branch expects, so each kind must be paired with
 * matching objects or a cast throws ClassCastException. Branches show search or delete UI, toggle
 * selections, open goal dialogs, launch activities by intent action, or start coroutines in a
 * lifecycle scope. The driving and walking monitor branches share openMonitorReport, which loads
 * the card's state before it builds the report intent. Kinds with no branch of their own, such as
 * 1 or 6, fall through to the select-all toggle.
 */
package app.ui.click

import com.samsung.android.forest.domain.type.ChartRangeType
import app.dashboard2.DashboardItem
import app.dashboard2.SupportCard
import app.zenratia.ZenraTiaWidget
import app.zenratia.MonitorTimeType
import app.zenratia.VolumeMonitorHomeCard
import app.zenratia.WalkingMonitorHomeCard
import app.forest.queries.BaseLicenseActivity
import app.forest.util2.AppTimerSetFragment
import app.forest.util2.DialogClickHandler
import app.goal.calendar.GoalCalendarAdapter
import app.goal.calendar.GoalCalendarViewHolder
import app.goal.calendar.GoalDialog
import app.goal.calendar.GoalFragment
import app.home2.HomeGoalFragment
import app.logging2.LogHelper
import app.savedstate.BackgroundTask
import app.screens.AppDetailsScreen
import app.screens.EndOfAppUsageScreen
import app.screens.HomeScreen
import app.timer.list.TimerListAdapter
import app.timer.ui.AppTimerInfoItem
import app.timer.ui.GoalFlowReady
import app.timer.ui.CategoryInfo
import app.timer.ui.InsightView
import app.testmenu.DeviceListRefresher
import apppicker.BaseAppPickerFragment
import appdetail.AppDetailMainFragment
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import com.samsung.android.forest.ui.summary.appdetail.AppDetailNotificationFragment
import com.samsung.android.forest.ui.view.UpToLargeButton
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog.Builder
import app.weeklyreport.SelectorLambda
import screentime.ui.HomeScreenTimeFragment
import app.summary.preload.SummaryAdapter
import app.summary.preload.SummaryViewHolder
import ui.monitor.MultiActionLambda
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import java.util.ArrayList

/**
 * Shared click listener: [kind] selects the action, run with [target] and [extra].
 */
class ClickDispatcher(val kind: Int, val target: Any, val extra: Any) : View.OnClickListener {
    /**
     * Only kinds 9 and 10 read v, using it as the goal dialog's anchor and requiring it non-null;
     * every other branch ignores it.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Kind 0: the function in target receives the context of the View passed as extra, not
            // the context of the clicked view.
            0 -> (target as (Context) -> Unit).invoke((extra as View).context)
            2 -> {
                // Kind 2 hides the title's search button, shows the activity's search view, wires
                // that view into the fragment, and restores any saved search state.
                val titleLayout = target as SelectableTitle
                val fragment = extra as BaseAppPickerFragment
                titleLayout.searchButton.visibility = View.GONE
                val activity = (fragment.activity as BaseLicenseActivity)
                activity.floatingBottomSearch.visibility = View.VISIBLE
                activity.appListSearchView.visibility = View.VISIBLE
                // The layout is refreshed only after both search views have become visible, so it
                // works with their new visibility.
                activity.refreshSearchLayout()
                val searchView = (fragment.activity as BaseLicenseActivity).appListSearchView
                fragment.selectLayout.setAppListSearchView(searchView)
                searchView.visibility = View.VISIBLE

                searchView.onUpButtonClickListeners.add(SelectorLambda(14))
                searchView.onSearchClickListeners.add(SelectorLambda(15))
                // Each query change refreshes the fragment's selection title, so the title follows
                // the typed text.
                searchView.onQueryTextChangedListeners.add { _: String -> fragment.updateSelectionTitle() }

                fragment.searchView = searchView

                // When nothing was saved, the state is null and the search view stays as just set
                // up, with no query restored.
                val state = fragment.savedSearchState
                if (state != null) {
                    val query = state.query
                    // The iconified flag is applied first because the saved query is written back
                    // only when the view ends up expanded.
                    searchView.isIconified = state.isIconified
                    if (!searchView.iconifiedState) {
                        searchView.setQueryText(query, false)
                    }
                    // Every restore listener receives the final iconified state and the saved
                    // query, and each entry is cast to a (Boolean, String) -> Unit function.
                    val iterator = searchView.onRestoreSavedStateListeners.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as Function2<Boolean, String, Unit>).invoke(searchView.iconifiedState, query)
                    }
                }
            }
            3 -> {
                // Kind 3 does nothing without a timer adapter. If every timer is selected, it uses
                // the app_timer_delete_title dialog with positive handler code 0 and cancel code
                // 5; otherwise it uses the schedule-delete dialog with codes 4 and 4.
                val fragment = target as AppTimerSetFragment
                val context = extra as Context
                val adapter = fragment.timerAdapter
                if (adapter != null) {
                    if (adapter.isAllSelected()) {
                        val activeDialog = fragment.deleteDialog
                        // A dialog is built only when none is stored or the stored one has stopped
                        // showing, so repeated taps don't stack dialogs.
                        if (activeDialog == null || !activeDialog.isShowing) {
                            val builder = Builder(context)
                            builder.setMessage(context.resources.getString(R.string.app_timer_delete_title))
                            builder.setNegativeButton(R.string.dlg_cancel, DialogButtonListener(5))
                            builder.setPositiveButton(R.string.app_timer_delete, DialogClickHandler(fragment, 0))
                            val dialog = builder.create()
                            dialog.show()
                            // -1 is DialogInterface.BUTTON_POSITIVE; the button exists only after
                            // show(), so the error color must be applied after that call.
                            dialog.getButton(-1).setTextColor(context.getColor(R.color.dw_winset_dialog_error_color))
                            fragment.deleteDialog = dialog
                        }
                    } else {
                        val scheduleDialog = fragment.scheduleDeleteDialog
                        if (scheduleDialog == null || !scheduleDialog.isShowing) {
                            val builder = Builder(context)
                            builder.setMessage(context.resources.getString(R.string.app_timer_schedule_delete_title))
                            builder.setNegativeButton(R.string.dlg_cancel, DialogButtonListener(4))
                            builder.setPositiveButton(R.string.app_timer_delete, DialogClickHandler(fragment, 4))
                            val dialog = builder.create()
                            dialog.show()
                            dialog.getButton(-1).setTextColor(context.getColor(R.color.dw_winset_dialog_error_color))
                            fragment.scheduleDeleteDialog = dialog
                        }
                    }
                }
            }
            4 -> {
                // Kind 4 logs the extend event on every tap. If a dialog was already shown, it
                // hands off to the confirm activity and finishes this one; otherwise it opens the
                // time dialog for the button.
                val activity = target as AppTimerSuspendActivity
                val button = extra as UpToLargeButton
                EndOfAppUsageScreen.instance.insertLog(EndOfAppUsageScreen.extendEvent)
                if (activity.dialogShown) {
                    val observerId = activity.timerId
                    val isMultiWindow = activity.inMultiWindow
                    val addMoreTimeKeyCode = R.id.add_more_time_button
                    val intent = Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM")
                    // The extras carry the timer id, the multi-window flag and the add-more-time
                    // button id as the last command.
                    intent.putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                    intent.putExtra("app_timer_suspend_caller", isMultiWindow)
                    intent.putExtra("key_last_command", addMoreTimeKeyCode)
                    // NEW_TASK together with CLEAR_TASK starts the confirm screen in a task that
                    // is cleared first, so it does not stack on an old one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.showTimeDialog(button)
                }
            }
            5 -> {
                val adapter = target as TimerListAdapter
                val info = extra as AppTimerInfoItem
                // The position is the first selectable index whose selection id equals the
                // observer id; with ids [7, 12, 30] and observerId 12 it is 1.
                val position = (0 until adapter.getSelectableItemCount()).indexOfFirst { adapter.getSelectionId(it) == info.observerId.toLong() }
                val tag = adapter.tag
                val observerId = info.observerId
                val state = info.state
                LogHelper.infoTagged(tag, "Timer selected " + position + ", " + observerId + ", " + state)
                // The current selection is looked up by the id at that position and then inverted,
                // so each tap toggles the timer.
                val index = adapter.idAt(position)
                val isSelected = adapter.selection.isSelected(index)
                adapter.setSelected(position, index, !isSelected)
            }
            8 -> {
                val adapter = target as GoalCalendarAdapter
                val holder = extra as GoalCalendarViewHolder
                // The holder's binding-adapter position is read at click time, so it reflects the
                // item's current place in the list.
                adapter.selectItem(holder.getBindingAdapterPosition())
            }
            9 -> {
                // Kind 9 dismisses any goal dialog the fragment still holds before a new one
                // replaces it, so at most one is open.
                val fragment = target as GoalFragment
                val chart = extra as InsightView
                val anchor = v!!
                val activeDialog = fragment.dialog
                if (activeDialog != null) {
                    activeDialog.dismiss()
                }
                val items = chart.goalUsages
                // hasGoal is taken from the first goal usage, and first() requires the chart's
                // list to be non-empty.
                val model = items.first()
                val hasGoal = model.hasGoal
                val period = chart.date
                // The dialog gets two callbacks: one forwards the chosen minutes to the view
                // model's setGoal, and the other deletes the goal.
                val dialog = GoalDialog(anchor, hasGoal, { minutes -> fragment.viewModel.setGoal(minutes) }, { fragment.viewModel.deleteGoal() }, period)
                fragment.dialog = dialog
                dialog.show(fragment.getChildFragmentManager(), "GoalFragment")
            }
            10 -> {
                // Kind 10 follows the same flow as kind 9 on HomeGoalFragment. It reads hasGoal
                // and date directly from the GoalFlowReady and stores the dialog in infoDialog
                // under its own tag.
                val fragment = target as HomeGoalFragment
                val chart = extra as GoalFlowReady
                val anchor = v!!
                // The chart passed in must be a GoalFlowReady, or this cast throws.
                val goalChart = chart as GoalFlowReady
                val activeDialog = fragment.infoDialog
                if (activeDialog != null) {
                    activeDialog.dismiss()
                }
                val hasGoal = goalChart.hasGoal
                val period = goalChart.date
                val dialog = GoalDialog(anchor, hasGoal, { minutes -> fragment.viewModel.setGoal(minutes) }, { fragment.viewModel.deleteGoal() }, period)
                fragment.infoDialog = dialog
                dialog.show(fragment.getChildFragmentManager(), "GoalDialogFragment")
            }
            11 -> {
                // Kind 11: with permission granted, the driving report opens from a coroutine.
                // Without it, a permission dialog with the driving description appears. The tap is
                // logged in both cases.
                val widget = target as ZenraTiaWidget
                val fragment = extra as Fragment
                if (widget.viewModel.isPermissionGranted()) {
                    // The view lifecycle scope is cancelled when the fragment's view is destroyed,
                    // which also cancels a report launch that is still pending.
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    scope.launch { openMonitorReport(widget, "com.samsung.android.forest.OPEN_DRIVING") }
                } else {
                    val activity = fragment.requireActivity()
                    val context = widget.getContext()
                    val description = context.getString(R.string.driving_customization_service_description)
                    widget.showPermissionDialog(activity, description)
                }
                HomeScreen.instance.insertLog(HomeScreen.zenraTiaEvent)
            }
            12 -> {
                // Kind 12 opens the volume monitor in the fragment's view lifecycle scope, which
                // needs the fragment's view to exist.
                val fragment = target as Fragment
                val monitorCard = extra as VolumeMonitorHomeCard
                val scope = fragment.viewLifecycleOwner.lifecycleScope
                scope.launch { monitorCard.openVolumeMonitor() }
            }
            13 -> {
                // Kind 13 mirrors kind 11 for the walking card, using the walking action, the
                // walking description and the walking log event.
                val widget = target as WalkingMonitorHomeCard
                val fragment = extra as Fragment
                if (widget.viewModel.isPermissionGranted()) {
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    scope.launch { openMonitorReport(widget, "com.samsung.android.forest.OPEN_WALKING") }
                } else {
                    val activity = fragment.requireActivity()
                    val context = widget.getContext()
                    val description = context.getString(R.string.walking_customization_service_description)
                    widget.showPermissionDialog(activity, description)
                }
                HomeScreen.instance.insertLog(HomeScreen.walkingMonitorEvent)
            }
            19 -> {
                val fragment = target as HomeScreenTimeFragment
                val categoryInfo = extra as CategoryInfo
                HomeScreenTimeFragment.openAppUsageDetail(fragment, null, categoryInfo)
            }
            24 -> {
                val activity = target as TestServerActivity
                val adapter = extra as ArrayAdapter<*>
                val scope = activity.lifecycleScope
                // The refresher runs as the coroutine body in the activity's scope. Because
                // generics are erased, the DeviceModel element type of the adapter is not checked
                // by this cast.
                scope.launch(block = DeviceListRefresher(activity, adapter as ArrayAdapter<DeviceModel>, 0))
            }
            25 -> {
                val adapter = target as SummaryAdapter
                val holder = extra as SummaryViewHolder
                // The adapter's viewModel is called as a function with the model bound to the
                // tapped holder.
                adapter.viewModel.invoke(holder.binding.model)
            }
            26 -> {
                // Kind 26 logs the tap, then opens app timer setup. An existing timer, meaning an
                // observerId other than -1, is opened by id. Otherwise a new setup is seeded with
                // one target: the package name for an app or the category key for a category.
                val fragment = target as AppDetailMainFragment
                val supportCard = extra as DashboardItem
                AppDetailsScreen.instance.insertLog(MultiActionLambda(27))
                val card = supportCard as SupportCard
                val observerId = card.observerId
                if (observerId != -1) {
                    val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER_SET")
                    intent.putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                    fragment.startActivity(intent)
                } else {
                    val usageTarget = card.usageTarget
                    val targetId: String
                    if (usageTarget is UsageTarget.App) {
                        targetId = usageTarget.pkgName
                    } else if (usageTarget is UsageTarget.Category) {
                        targetId = usageTarget.categoryType.key
                    } else {
                        // Any other kind of usage target stops here, after the log, and opens
                        // nothing.
                        return
                    }
                    val list = listOf(targetId)
                    val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER_SET")
                    // The list is wrapped in an ArrayList so that the Serializable overload of
                    // putExtra accepts it.
                    intent.putExtra("packages", ArrayList(list))
                    fragment.startActivity(intent)
                }
            }
            27 -> {
                // Kind 27 opens the system notification settings for the app's package. It logs
                // the tap only after startActivity returns.
                val fragment = target as AppDetailNotificationFragment
                val appTarget = extra as UsageTarget.App
                val pkgName = appTarget.pkgName
                val tag = fragment.tag
                LogHelper.debugTagged(tag, "Open Notification Settings of $pkgName")
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkgName)
                // setFlags replaces all flags on the intent instead of adding to them, leaving
                // exactly NEW_TASK and CLEAR_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                fragment.startActivity(intent)
                AppDetailsScreen.instance.insertLog(MultiActionLambda(28))
            }
            else -> {
                // Fallback for every unlisted kind: the select-all checkbox is flipped before the
                // listener gets it, so the listener reads the new checked state.
                val titleLayout = target as SelectableTitle
                val listener = extra as View.OnClickListener
                val checkBox = titleLayout.selectAllCheckBox
                val isChecked = checkBox.isChecked()
                checkBox.setChecked(!isChecked)
                listener.onClick(titleLayout.selectAllCheckBox)
            }
        }
    }

    /**
     * Opens the driving or walking report of a home monitor card after its view model loaded its
     * state: the daily tab for today, the weekly tab otherwise, at the card's selected time.
     */
    private suspend fun openMonitorReport(card: app.zenratia.ZenraTiaBase, action: String) {
        // The state is loaded first, so the time type and selected time read below come from the
        // loaded card.
        card.viewModel.loadState()
        // TODAY maps to the DAILY tab, and any other time type maps to WEEKLY.
        val type = if (card.monitorTimeType == MonitorTimeType.TODAY) ChartRangeType.DAILY else ChartRangeType.WEEKLY
        val context = card.context
        val intent = Intent(action)
        intent.putExtra("selected_time_key", card.selectedTime)
        intent.putExtra("selected_tab_key", type.value)
        // setPackage limits the implicit action to this app's own package, so the intent can't
        // resolve to another app.
        intent.setPackage(context.packageName)
        context.startActivity(intent)
    }
}
