/*
 * Shows the app timers of one device and runs a selection mode for deleting them. onCreate reads
 * the device from the activity intent and builds the view model. onCreateView builds the adapter,
 * and onCreateOptionsMenu hooks the action menus to that adapter's selection. onViewCreated
 * restores the saved selection and observes the view model. The adapter, actionMenu and
 * selectedCount are shared by these callbacks. The list is kept current only between onResume and
 * onPause, while the content observer is registered.
 */
package com.samsung.android.forest.apptimer.ui.timerlist

import actions.MenuCancelAction
import analytics.AnalyticsEvent
import base.BaseActivity
import broadcast.MessageBuilder
import callbacks.SelectionObserver
import databinding.AppTimerListBinding
import device.DeviceId
import dialogs.DeleteDialogHelper
import handlers.MenuStateController
import listeners.AppTimerResultCallback
import listeners.DialogCancelListener
import logging.Logger
import menu.BottomMenuItem
import menu.ClickHandler
import menu.ContextMenuItem
import menu.MenuAction
import menu.MenuActionHolderType
import menu.MenuItemProvider
import observers.ObserverWrapper
import provider.AppTimerContract
import scheduling.AppTimerManager
import selection.SelectionHolder
import selection.SelectionModeState
import selection.ToolbarBinder
import system.DeviceUtils
import timers.AppTimerAdapter
import timers.AppTimerDeleteMapper
import timers.AppTimerMenuHolder
import timers.AppTimerTotal
import timers.DeleteTimersClickListener
import timers.RecyclerViewAnimatorListener
import timers.SelectionCallback
import users.PackageUtils
import users.UserProfileIds
import viewmodel.AppTimerViewModel
import viewmodel.AppTimerViewModelFactory
import views.RecyclerViewUtils
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.c0_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.apptimer.ui.common.selectable.SelectableLayoutManager
import com.samsung.android.forest.common.view.SelectableTitle
import java.util.stream.Collectors

class AppTimerListFragment : Fragment() {
    /**
     * Cleared in onDestroyView. Every later binding!! access assumes the view still exists.
     */
    var binding: AppTimerListBinding? = null
    lateinit var viewModel: AppTimerViewModel

    var deviceId: DeviceId? = null
    var adapter: AppTimerAdapter? = null
    /**
     * Null until onCreateOptionsMenu runs, so the ?. calls on it before then do nothing.
     */
    var actionMenu: MenuActionHolderType? = null

    val TAG = "AppTimerListFragment"

    /**
     * Saved in the instance state so the automatic jump to the timer set screen happens once, not
     * again after recreation.
     */
    var appListLaunched = false
    val deleteDialog = DeleteDialogHelper(2, false)
    /**
     * The selection count seen on the previous call of onSelectedItemChanged, kept to detect moves
     * to and from zero.
     */
    var selectedCount = 0

    var menuItems: AppTimerMenuHolder? = null

    /**
     * A null id or 0L counts as the default device, while 5L does not. Only the default device
     * gets the options menu.
     */
    val isDefaultDevice: Boolean
        get() = deviceId?.id == null ||
            deviceId?.id?.equals(0L) == true

    /**
     * Updates the action menu only when the count crosses zero. Going 0 to 2 calls
     * changeSelection(true, true), 2 to 3 changes nothing, and 3 to 0 calls changeSelection(false,
     * true).
     */
    fun onSelectedItemChanged() {
        val count = adapter?.let { it.selectionHelper.selectedItems.size() } ?: 0
        val prevSelectedCount = selectedCount
        if ((prevSelectedCount == 0 && count > 0) || (prevSelectedCount > 0 && count == 0)) {
            actionMenu?.changeSelection(prevSelectedCount == 0, true)
        }
        selectedCount = count
    }

    /**
     * Hides the add item and hands the current selection to each context menu item. The cast
     * assumes the adapter's mode state is a SelectionModeState.
     */
    fun updateSelectionMode(isSelectionMode: Boolean) {
        menuItems?.addTimerItem?.isVisible = !isSelectionMode
        actionMenu?.items?.forEach {
            if (it is ContextMenuItem) {
                it.selection = adapter?.let { adapter ->
                    (adapter.modeController.state as SelectionModeState).selection
                }
            }
        }

        // INVISIBLE keeps the toolbar's layout space, while the description below is collapsed
        // with GONE.
        activity?.window?.decorView?.findViewById<View>(R.id.toolbar)?.visibility =
            if (isSelectionMode) View.INVISIBLE else View.VISIBLE
        binding!!.description.visibility = if (isSelectionMode) View.GONE else View.VISIBLE
        // Brings selectedCount and the menu in line with the adapter after the mode switch.
        onSelectedItemChanged()
    }

    /**
     * Returns true once a confirmation dialog for the mapped selected ids is shown. It returns
     * false when there is no adapter or no ids.
     */
    fun showDeleteDialog(): Boolean {
        val selectedEntityIds = adapter?.selectionHelper?.getSelectedIds()?.stream()
            ?.map(AppTimerDeleteMapper(0))
            ?.collect(Collectors.toList())
        val context = requireContext()
        adapter?.let { adapter ->
            selectedEntityIds?.toTypedArray()?.let { entityIds ->
                val builder = AlertDialog.Builder(context)
                // The plural message takes the id count as both the quantity and the format
                // argument, so 3 ids select the plural form and print 3.
                builder.setMessage(
                    context.resources.getQuantityString(
                        R.plurals.app_timer_delete_dialog_message,
                        entityIds.size, entityIds.size
                    )
                )
                builder.setNegativeButton(R.string.dlg_cancel, DialogCancelListener(1))
                builder.setPositiveButton(
                    R.string.app_timer_delete,
                    DeleteTimersClickListener(adapter, context, entityIds)
                )
                val dialog = builder.create()
                (deleteDialog.dialog as AlertDialog?)?.dismiss()
                deleteDialog.dialog = dialog
                dialog.show()
                // The positive button is looked up after show(), since AlertDialog creates its
                // buttons when it is shown.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(context.getColor(R.color.dw_winset_dialog_error_color))
                return true
            }
        }
        return false
    }

    /**
     * Registering in a field initializer meets the rule that result launchers be registered before
     * the fragment is created.
     */
    val activityResultLauncher =
        registerForActivityResult(c0_2(2), AppTimerResultCallback(5, this))

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the action menu from whether anything is selected, then stops scrolling and
        // rebinds every row for the new configuration.
        actionMenu?.applySelection((adapter?.let { it.selectionHelper.selectedItems.size() } ?: 0) > 0, false)
        binding!!.recyclerView.stopScroll()
        adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        deviceId = requireActivity().intent?.getParcelableExtra("device_id", DeviceId::class.java)
        viewModel = ViewModelProvider(
            viewModelStore,
            AppTimerViewModelFactory(
                requireActivity().application,
                deviceId
            ),
            defaultViewModelCreationExtras
        ).get(AppTimerViewModel::class)
        // Restores the flag so onSaveInstanceState keeps passing it on across later recreations.
        appListLaunched = savedInstanceState?.getBoolean(KEY_APP_LIST_LAUNCHED, false) ?: false
        // A first start with no timers opens the timer set screen. A recreation whose saved flag
        // is true skips it, even when there are still no timers.
        if (!viewModel.hasAppTimers() && (savedInstanceState == null || !savedInstanceState.getBoolean(
                KEY_APP_LIST_LAUNCHED,
                false
            ))
        ) {
            // Set before launching so the flag is saved and the launch is not repeated.
            appListLaunched = true
            startActivity(
                Intent(OPEN_APPTIMER_SET)
                    .putExtra(OBSERVER_ID, -1)
            )
        }
    }

    /**
     * Only reached when setHasOptionsMenu(true) was called, which happens just for the default
     * device. Both menu actions are shared by the bottom menu and the context menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_timer, menu)
        menuItems = AppTimerMenuHolder().apply {
            this.menu = menu
            this.addTimerItem = menu.findItem(R.id.menu_add_timer)
            this.deleteTimersItem = menu.findItem(R.id.menu_delete_app_timers)
        }
        context?.also { context ->
            (activity as BaseActivity?)?.also { activity ->
                val menuActions = arrayListOf(
                    MenuAction(
                        MenuCancelAction(3, this),
                        R.id.menu_delete_selected_app_timers, ClickHandler(0)
                    ),
                    MenuAction(MenuStateController(this), R.id.menu_cancel_app_timers, ClickHandler(0))
                )
                actionMenu = MenuActionHolderType(
                    arrayOf<MenuItemProvider>(
                        BottomMenuItem(activity.bottomMenu, R.menu.menu_delete_timer, menuActions),
                        ContextMenuItem(context, menuItems?.menu, menuActions)
                    )
                )
                // If the adapter already exists, the menus are brought in line with its current
                // mode, and selection changes are forwarded to onSelectedItemChanged.
                adapter?.let {
                    updateSelectionMode(
                        it.isSelectionMode()
                    )
                    adapter?.selectionHelper?.listeners?.add(::onSelectedItemChanged)
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through the binding here gives onCreateView the root it returns.
        binding = AppTimerListBinding.inflate(inflater, container).apply {
            // Shows the go-to-top button while scrolling
            scrollView.seslSetGoToTopEnabled(true)
        }
        // The description text depends on whether PackageUtils reports this package installed for
        // the current user id.
        context?.also { context ->
            val message = if (PackageUtils.isInstalled(
                    context,
                    UserProfileIds.getUserId(context),
                    context.packageName
                )
            ) {
                context.getString(R.string.app_timer_description_message)
            } else {
                context.getString(R.string.app_timer_description_message_include_secure)
            }
            binding!!.description.text = message
        }
        context?.also { context ->
            binding!!.recyclerView.also { recyclerView ->
                val weekdayTotal = AppTimerTotal(TimerListItem(context)).createAnimator(true).totalDuration
                val weekTotal = AppTimerTotal(TimerListItem(context)).createAnimator(false).totalDuration
                // The adapter is built only when a context and both app bar views are found.
                // Otherwise adapter stays null and the list gets no adapter.
                activity?.findViewById<AppBarLayout>(R.id.app_bar)?.also { appBar ->
                    activity?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.also { collapsing ->
                        adapter = AppTimerAdapter(
                            isDefaultDevice,
                            SelectionHolder(
                                ToolbarBinder(
                                    appBar, collapsing, activity?.title.toString(),
                                    (activity?.layoutInflater?.inflate(
                                        R.layout.selectable_title, null
                                    ) as SelectableTitle).apply {
                                        setTitleId(R.string.app_timer_select_item)
                                    }
                                ),
                                SelectionCallback(this, 1)
                            ),
                            weekdayTotal, weekTotal,
                            SelectionCallback(this, 2),
                        ).also { adapter ->
                            adapter.selectionAnimator.startListener = RecyclerViewAnimatorListener(recyclerView, 0)
                            adapter.selectionAnimator.endListener = RecyclerViewAnimatorListener(recyclerView, 1)
                            adapter.addOnChangedListener(SelectionCallback(this, 3))
                        }
                    }
                }
            }
        }
        binding!!.recyclerView.also { recyclerView ->
            recyclerView.layoutManager = SelectableLayoutManager()
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.adapter = adapter
            RecyclerViewUtils.configure(recyclerView)
            recyclerView.seslSetFillBottomEnabled(true)
        }
        // Non-default devices get no options menu, so add and delete are not offered for them.
        if (isDefaultDevice) {
            setHasOptionsMenu(true)
        }
        return binding!!.root
    }

    override fun onDestroy() {
        // Asks all widgets to refresh on teardown unless DeviceUtils says the widget update should
        // be skipped for this context.
        context?.let { context ->
            if (!DeviceUtils.shouldSkipWidgetUpdate(context)) {
                val applicationContext: Context = context.applicationContext
                val intent = Intent(ACTION_UPDATE_WIDGET_ALL)
                MessageBuilder.send(applicationContext, intent, intent)
            }
            super.onDestroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive past the view's
        // lifetime.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_add_timer -> {
                startActivity(
                    Intent(OPEN_APPTIMER_SET)
                        .putExtra(OBSERVER_ID, -1)
                )
                AnalyticsEvent.logger.log(AnalyticsEvent.ADD_APP_TIMER)
                true
            }
            R.id.menu_delete_app_timers -> {
                // Only enters selection mode. The actual deletion goes through the action menu and
                // the confirmation dialog.
                adapter?.setSelectionMode(true)
                AnalyticsEvent.logger.log(AnalyticsEvent.DELETE_APP_TIMERS)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Matches the registration in onResume, so timer changes are not observed while the screen
        // is paused.
        viewModel.appContext.contentResolver.unregisterContentObserver(viewModel.contentObserver)
    }

    override fun onResume() {
        super.onResume()
        // Passing true also reports changes to URIs below AppTimerContract.CONTENT_URI.
        viewModel.appContext.contentResolver.registerContentObserver(
            AppTimerContract.CONTENT_URI,
            true,
            viewModel.contentObserver
        )
        val appTimerManager = AppTimerManager(context)
        // With no timers left, for example after the last one was deleted, the hosting activity is
        // finished instead of showing an empty list.
        if (viewModel.hasAppTimers()) {
            if (!appTimerManager.isInitialized()) {
                AppTimerManager(context).initialize()
            }
            viewModel.loadAppTimers()
        } else {
            activity?.finish()
        }

        AnalyticsEvent.logger.logScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_APP_LIST_LAUNCHED, appListLaunched)
        // The selection mode and selected ids are saved so onViewCreated can restore them after
        // recreation.
        outState.putBoolean(KEY_SELECTION_MODE, adapter?.isSelectionMode() ?: false)
        outState.putLongArray(
            KEY_SELECTED_ENTITIES,
            adapter?.selectionHelper?.getSelectedIds()?.toLongArray()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter?.let {
            // Restores the saved selection mode. It defaults to false on a fresh start.
            it.modeController.setSelectionMode(savedInstanceState?.getBoolean(KEY_SELECTION_MODE) ?: false)
            val selectionAnimator = it.selectionAnimator
            val valueAnimator = selectionAnimator.valueAnimator as ValueAnimator
            // The animator's duration is copied before end() jumps it to its final state, so the
            // restored mode appears without animating.
            selectionAnimator.duration = valueAnimator.duration
            valueAnimator.end()
        }
        // Saved ids are copied into a list that the timer list observer uses to reselect rows once
        // data arrives.
        var _selectedEntities = savedInstanceState?.getLongArray(KEY_SELECTED_ENTITIES)
        val selectedEntities: ArrayList<Long> = ArrayList()
        _selectedEntities?.let { for (l in it) selectedEntities.add(l) }
        viewModel.timerList.observe(
            viewLifecycleOwner,
            ObserverWrapper(4, SelectionObserver(this, selectedEntities, binding!!.progressBar, 1))
        )

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.updateEvent.observe(viewLifecycleOwner, ObserverWrapper(4, SelectionCallback(this, 0)))
    }

    companion object {
        private const val KEY_APP_LIST_LAUNCHED = "key_app_list_launched"
        private const val KEY_SELECTION_MODE = "key_selection_mode"
        private const val KEY_SELECTED_ENTITIES = "key_selected_entities"
        private const val OPEN_APPTIMER_SET = "com.samsung.android.forest.OPEN_APPTIMER_SET"
        private const val OBSERVER_ID = "observer_id"
        private const val ACTION_UPDATE_WIDGET_ALL = "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL"
    }
}
