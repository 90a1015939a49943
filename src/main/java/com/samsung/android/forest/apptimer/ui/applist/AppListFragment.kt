/*
 * Extends the app picker so the caller can preselect apps, either by naming an existing timer or
 * by passing a package list, with saved state as the fallback. It also drives the done and cancel
 * menu items from the selection. onCreateView consumes the intent extras, and getInitialSelection
 * uses them once per instance. onCreateOptionsMenu wires the activity's search view into this
 * fragment and the select layout and builds the menu controller. onSaveInstanceState stores the
 * selected names under the key that getInitialSelection reads back. The host activity must be an
 * AppListActivity, since both menu methods cast to it.
 */
package com.samsung.android.forest.apptimer.ui.applist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import appdata.SelectableEntity
import base.BaseActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.common.view.AppListSearchView
import com.samsung.android.forest.common.view.SelectableTitle
import menu.BottomMenuItem
import menu.ClickHandler
import menu.ContextMenuItem
import menu.MenuAction
import menu.MenuItemProvider
import menu.MenuStateController
import picker.AppListCallback
import picker.AppPickerFragment
import repository.AppTimerRepository
import search.AppListQueryStatus
import selection.MenuDoneAction
import timerdialog.MenuCancelAction

class AppListFragment : AppPickerFragment() {
    var optionsMenu: Menu? = null
    var menuController: MenuStateController? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Each extra is removed once it is read. A recreated fragment then sees -1 and an empty
        // list, and falls back to the saved selection instead of reloading the caller's values.
        val extra = activity?.intent?.getIntExtra("observer_id", -1) ?: -1
        if (extra != -1) {
            activity?.intent?.removeExtra("observer_id")
        }
        observerId = extra
        val extra2 = activity?.intent?.getStringArrayListExtra("packages") ?: arrayListOf()
        if (extra2.isNotEmpty()) {
            activity?.intent?.removeExtra("packages")
        }
        packageNames = extra2
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The sources are tried in this order: the timer found by observer id, then the passed package
     * list, then the saved selection. dataLoaded limits the first two to the first call on this
     * instance. A timer id with no stored timer yields an empty list and does not fall through to
     * the package list.
     */
    override fun getInitialSelection(savedInstanceState: Bundle?): ArrayList<String> {
        if (!dataLoaded && observerId != -1) {
            dataLoaded = true
            return AppTimerRepository.findByObserverId(requireContext(), observerId)?.packages?.toCollection(ArrayList())
                ?: arrayListOf()
        }

        return if (!dataLoaded && packageNames.isNotEmpty()) {
            dataLoaded = true
            packageNames
        } else {
            savedInstanceState?.getStringArrayList(SELECTED_LIST_KEY) ?: arrayListOf()
        }
    }

    /**
     * The controller is updated only when the title count and checkedCount disagree about whether
     * anything is selected. Title 0 with 3 checked calls updateState(true, true), and title 2 with
     * none checked calls updateState(false, true). Title 2 with 3 checked makes no call. A missing
     * title or count returns early.
     */
    override fun updateMenuState() {
        val appListActivity = activity as AppListActivity
        val selectedCount = appListActivity.selectableTitle?.count ?: return
        val showUnchecked = selectedCount == 0 && checkedCount() > 0
        val showChecked = selectedCount > 0 && checkedCount() == 0
        if (showUnchecked || showChecked) menuController?.updateState(showUnchecked, true)
    }

    /**
     * Set by the first getInitialSelection call that uses the observer id or the package list.
     */
    var dataLoaded: Boolean = false
    /**
     * -1 means the caller named no timer.
     */
    var observerId: Int = -1
    var packageNames: ArrayList<String> = arrayListOf()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_list, menu)
        optionsMenu = menu
        val view = activity?.findViewById<AppListSearchView>(R.id.search_view)
        // All the set-up below, including the superclass call, is skipped when the activity has no
        // search view.
        if (view != null) {
            view.setVisibility(View.VISIBLE)
            val appListSearchView = view
            appListSearchView.onUpButtonClickListeners.add(AppListCallback(1))
            appListSearchView.onSearchClickListeners.add(AppListCallback(2))
            searchView = appListSearchView
            // Assigning the view to the select layout also registers the layout's query, submit,
            // search-state and restore listeners on it.
            selectLayout().appListSearchView = appListSearchView
            // A saved query status is replayed if present: first the iconified state, then the
            // query unless N is set, then each restore listener receives N and the query.
            queryStatus?.let { appListQueryStatus: AppListQueryStatus ->
                appListSearchView.setIconified(appListQueryStatus.iconified)
                val query = appListQueryStatus.query
                if (!appListSearchView.N) appListSearchView.p(query)
                for (next in appListSearchView.onRestoreSavedStateListeners) {
                    next(appListSearchView.N, query)
                }
            }
            (activity as BaseActivity?)?.let { baseActivity: BaseActivity ->
                val menuAction = MenuDoneAction(1, this, baseActivity)
                val cancelAction = MenuCancelAction(1, baseActivity)
                val doneItem = MenuAction(menuAction, R.id.menu_done, ClickHandler(0))
                val cancelItem = MenuAction(cancelAction, R.id.menu_cancel_app_timers, ClickHandler(0))
                // The same action list backs both the bottom menu and the options menu, so one
                // controller updates both providers.
                val actions = arrayListOf(doneItem, cancelItem)
                val menuItemProvider = BottomMenuItem(baseActivity.bottomMenu, R.menu.menu_app_list, actions)
                val context = context
                context?.let { ctx: Context ->
                    menuController = MenuStateController(
                        arrayOf<MenuItemProvider>(
                            menuItemProvider,
                            ContextMenuItem(ctx, optionsMenu, actions)
                        )
                    )
                    (baseActivity as AppListActivity)
                        .selectableTitle
                        ?.let { appPickerTitle: SelectableTitle ->
                            val selectedCount = appPickerTitle.count
                            // The first update passes whether the title count is above zero.
                            menuController?.updateState(selectedCount > 0, true)
                        }
                }
            }
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Only package names are stored. Category entries in the selected list also contribute
        // their info's package name.
        bundle.putStringArrayList(
            SELECTED_LIST_KEY, ArrayList(selectLayout().selectedList.map { selectableEntity: SelectableEntity ->
                selectableEntity.info().packageName
            }
            ))
    }

}

private const val SELECTED_LIST_KEY = "key_selected_entities"
