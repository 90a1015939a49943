/*
 * Packs many one-argument calls into one Function1 selected by an integer kind. invoke casts the
 * stored receiver and the argument to the types that kind expects, and a mismatch throws
 * ClassCastException. Kinds 0 to 3 look up a package name or index, 4 to 11 run a GeneralQuery on
 * a DAO's database, and 13 to 20 build picker items. 12 rebuilds the picker's all-apps item, 23
 * maps a position to an item id, and 24 notifies registry entries. The remaining kinds pass the
 * argument on as a Continuation or Throwable.
 */
package widget

import androidx.picker.loader.select.AllAppsSelectableItem
import androidx.picker.loader.select.SelectableItem
import app.dao.AppTimerDao
import app.dao.FocusModeDao
import app.dao.FocusTargetAppsDao
import app.dao.FoundPackagesDao
import app.dao.PersistenceDao
import app.dao.SettingsExcludedAppDao
import app.coroutines3.GoalLimitHoursCalculator
import app.coroutines3.GoalNearLimitCheck
import app.coroutines3.WeeklyGoalFailureChecker
import app.group.AppDataGroup
import app.timer.TopUsageInsightUseCase
import app.utils.ItemRegistry
import callbacks.SelectionCallback
import com.samsung.android.lib.episode.SourceInfo
import gc.G_2
import gc.j0_2
import kotlin.coroutines.Continuation
import pickerapps.SelectableAppItem
import pickeritems.GroupItem
import pickeritems.PickerItem
import pickeritems.PickerResult
import pickersource.PickerDataSource
import sqlquery.GeneralQuery
import ui.actionmenu.adapter.SelectableAdapter

/**
 * kind is fixed at construction, and several kinds do the same work (for example 0 and 2). Any
 * value not listed, including 29 and above, falls to the last branch.
 */
class ReceiverCall(
    @JvmField val kind: Int,
    @JvmField val receiver: Any
) : Function1<Any?, Any?> {

    override operator fun invoke(arg: Any?): Any? {
        val r = receiver
        when (kind) {
            0 -> return (r as SourceInfo).getPackageName(arg as String)
            1 -> return (r as SourceInfo).getPackageIndex(arg as String)
            2 -> return (r as SourceInfo).getPackageName(arg as String)
            3 -> return (r as SourceInfo).getPackageIndex(arg as String)
            4 -> return (r as AppTimerDao).database.query(arg as GeneralQuery)
            5 -> return (r as FoundPackagesDao).database.query(arg as GeneralQuery)
            6 -> return (r as SettingsExcludedAppDao).database.query(arg as GeneralQuery)
            7 -> return (r as FocusModeDao).database.query(arg as GeneralQuery)
            8 -> return (r as FocusTargetAppsDao).database.query(arg as GeneralQuery)
            9 -> return (r as FocusTargetAppsDao).database.query(arg as GeneralQuery)
            10 -> return (r as PersistenceDao).database.query(arg as GeneralQuery)
            11 -> return (r as PersistenceDao).database.query(arg as GeneralQuery)
            12 -> {
                val pickerDataSource = r as PickerDataSource
                val state = pickerDataSource.selectionState
                val selectableItems = ArrayList<SelectableItem>()
                // The list cast is unchecked, and items without a selectableItem are left out of
                // the all-apps item.
                for (item in arg as List<PickerItem>) {
                    val selectableItem = item.selectableItem
                    if (selectableItem != null) {
                        selectableItems.add(selectableItem)
                    }
                }
                // The state's previous all-apps item is disposed before the new one replaces it in
                // the state.
                state.allAppsItem?.dispose()
                val allItem = AllAppsSelectableItem(selectableItems, SelectionCallback(28, state))
                state.allAppsItem?.dispose()
                state.allAppsItem = allItem
                return PickerResult(allItem)
            }

            13 -> return (r as PickerDataSource).createItem(arg as SelectableAppItem)
            14 -> return GroupItem(arg as AppDataGroup)
            15 -> return (r as PickerDataSource).createItem(arg as SelectableAppItem)
            16 -> return GroupItem(arg as AppDataGroup)
            17 -> return (r as PickerDataSource).createItem(arg as SelectableAppItem)
            18 -> return GroupItem(arg as AppDataGroup)
            19 -> return (r as PickerDataSource).createItem(arg as SelectableAppItem)
            20 -> return GroupItem(arg as AppDataGroup)
            21 -> return (r as G_2).b0(arg as Continuation<Unit>)
            22 -> {
                (r as j0_2).k(arg as Throwable)
                return Unit
            }

            23 -> {
                val info = r as SelectableAdapter.SelectionTracker
                // The position arrives as any Number and is cut to Int, so a Long beyond the Int
                // range wraps.
                return info.getItemId((arg as Number).toInt())
            }

            24 -> {
                val registry = r as ItemRegistry
                val set = arg as Set<Int>
                val lock = registry.lock
                lock.lock()
                // Snapshot the entries under the lock, notify them outside of it.
                val entries = try {
                    // The copied list makes the loop below unaffected by changes to registry.items
                    // made while entries are being notified.
                    registry.items.values.toList()
                } finally {
                    lock.unlock()
                }
                for (entry in entries) {
                    val ids = entry.ids
                    var resources: Set<Any?> = emptySet()
                    // No ids gives nothing; one id gives entry.defaults if that id is in the set;
                    // more ids give the values at the matching positions. Example: ids [3,5,7],
                    // values [a,b,c], set {5,7} gives {b,c}.
                    if (ids.size != 0) {
                        if (ids.size != 1) {
                            resources = buildSet {
                                var j = 0
                                for (i in 0 until ids.size) {
                                    if (set.contains(ids[i])) {
                                        add(entry.values[j])
                                    }
                                    // j grows on every pass, so it always equals i and values stay
                                    // parallel to ids.
                                    j++
                                }
                            }
                        } else if (set.contains(ids[0])) {
                            resources = entry.defaults
                        }
                    }
                    // Entries with nothing changed are not notified.
                    if (!resources.isEmpty()) {
                        entry.target.onItemsChanged(resources)
                    }
                }
                return Unit
            }

            25 -> return (r as GoalLimitHoursCalculator).getGoalLimitHours(arg as Continuation<Int>)
            26 -> return (r as TopUsageInsightUseCase).getInsight(arg as Continuation<Any?>)
            27 -> return (r as TopUsageInsightUseCase).getInsight(arg as Continuation<Any?>)
            28 -> return (r as WeeklyGoalFailureChecker).countWeeklyGoalFailures(arg as Continuation<Int>)
            else -> return (r as GoalNearLimitCheck).isNearGoalLimit(arg as Continuation<Boolean>)
        }
    }
}
