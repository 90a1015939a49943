/*
 * Builds the screen that creates a new app timer or edits a stored one, depending on whether the
 * activity intent carries an "observer_id" extra. onCreateView binds the layout by hand, then
 * onCreateContentView fills the name, icon, package list and schedule adapter from the repository,
 * the intent extras or saved instance state. Menu actions share one MenuStateController, and
 * canSave and updateMenuItems keep the save and delete items enabled or disabled. Saving goes from
 * showReplaceDialog, which checks for conflicting timers, to saveTimer, which rewrites the
 * repository entry, restarts the timer, notifies widgets and finishes the activity. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.samsung.android.forest.apptimer.ui.timerlist

import action.SaveAction
import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.c0_2
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import binding.AppTimerSetBinding
import broadcast.MessageBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.apptimer.ui.common.selectable.SelectableLayoutManager
import com.samsung.android.forest.common.view.RoundedCornerConstraintLayout
import com.samsung.android.forest.common.view.SelectableTitle
import dialog.ButtonClickListener
import dialog.FragmentResultCallback
import f.j_2
import f.k_2
import format.TimeFormatter
import icon.IconData
import input.EditTextClickListener
import java.util.Arrays
import label.AppLabelUtils
import layout.LayoutHelper
import log.Logger
import manager.AppTimerManager
import manager.TimerPredicate
import menu.BottomMenuItem
import menu.ContextMenuItem
import menu.DefaultMenuState
import menu.MenuAction
import menu.MenuStateController
import menuaction.CancelAction
import menuaction.DeleteAction
import model.AppTimerObserver
import pkg.PackageUtils
import repository.AppTimerRepository
import selection.SelectionHandler
import selection.SelectionTitleController
import timerset.AppTimerSetListener
import timerset.BackPressedCallback
import timerset.EditTextActionListener
import timerset.FragmentClickListener
import timerset.FragmentStateCallback
import timerset.PackageFilter
import timerset.RecyclerViewCallback
import timerset.ReplaceTimerClickListener
import timerset.ScheduleAdapter
import timerset.ScheduleBuilder
import timerset.ScheduleItem
import timerset.ScheduleItemDecoration
import timerset.ViewClickListener
import util.CategoryUtils
import util.DeviceUtils
import util.IconUtils
import util.TimerNameFilter
import views.ViewFinder
import widget.NotificationFilter

class AppTimerSetFragment : Fragment() {
    private val logTag = AppTimerSetFragment::class.java.simpleName
    /**
     * Shared repository singleton, used here to load the timer being edited and to find timers
     * that conflict with the current package selection.
     */
    private val appTimerManager = AppTimerRepository.instance

    private var appTimer: AppTimerObserver? = null
    private var binding: AppTimerSetBinding? = null
    private var adapter: ScheduleAdapter? = null
    /**
     * Stays at -1 unless the intent has a "widgetId" extra; saveTimer reports to a widget only
     * when this and the saved timer id are both valid.
     */
    private var widgetId: Int = INVALID_WIDGET_ID
    private var widgetFragment: Boolean = false
    /**
     * -1 means create mode; any other value is the id of the stored timer being edited and is
     * passed to updateAppTimer as the target.
     */
    private var observerId: Int = INVALID_OBSERVER_ID
    /**
     * Replaced only through setSelectedPackages so that the summary text view always matches;
     * canSave needs at least one entry.
     */
    private var selectedPackages: Array<String> = arrayOf()
    private var iconData: IconData = IconData()
    private var menu: Menu? = null
    private var layoutHelper: LayoutHelper? = null
    private var actionMenu: MenuStateController? = null
    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the CREATED state.
     */
    private val activityResultLauncher =
        registerForActivityResult(c0_2(2), FragmentResultCallback(6, this))

    /**
     * These four fields take the stored timer's values at the end of onCreateContentView, and only
     * in edit mode when the timer loaded.
     */
    private var timerName: String? = ""
    private var timerPackages: Array<String> = arrayOf()
    private val defaultIconData: IconData = IconData()
    private var schedules: ArrayList<ScheduleItem> = ArrayList()
    /**
     * Dialog references are dropped in onDestroyView so that they do not outlive the view; only
     * replaceDialog is also dismissed there.
     */
    private var replaceDialog: k_2? = null
    private var deleteDialog: k_2? = null
    private var saveDialog: k_2? = null


    /**
     * The menu is rebuilt and enabled states are reapplied before the superclass handles the
     * change; the layout helper is refreshed after it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        actionMenu?.updateMenu(true, false)
        updateMenuItems()
        super.onConfigurationChanged(newConfig)
        layoutHelper?.refresh()
    }

    /**
     * finish() does not return early, so a restricted device still registers the back callback and
     * runs super.onCreate; the activity simply closes afterwards.
     */
    override fun onCreate(bundle: Bundle?) {
        Logger.d(logTag, "onCreate")

        if (DeviceUtils.isRestricted(context)) {
            activity?.finish()
        }

        activity?.onBackPressedDispatcher?.also { dispatcher ->
            val backCallback = BackPressedCallback(0, this)
            // Passing the fragment as the LifecycleOwner ties the callback to this fragment's
            // lifecycle, so it is removed when the fragment is destroyed.
            dispatcher.addCallback(this, backCallback)
        }

        super.onCreate(bundle)
    }

    /**
     * Runs only because onCreateContentView calls setHasOptionsMenu(true), and it needs the
     * activity to be a BaseActivity with a bottom menu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_timer_set, menu)
        this.menu = menu

        val context = context
        if (context != null) {
            val activity = activity as BaseActivity?
            if (activity != null) {
                // One list of cancel, save and delete actions is given to both the bottom menu and
                // the context menu, so both surfaces trigger the same handlers.
                val menuActions = arrayListOf(
                    MenuAction(CancelAction(this, activity), R.id.menu_cancel_app_timers, DefaultMenuState(0)),
                    MenuAction(SaveAction(1, this), R.id.menu_save, FragmentStateCallback(this, 1)),
                    MenuAction(
                        DeleteAction(2, this, context),
                        R.id.menu_delete_selected_app_timers,
                        FragmentStateCallback(this, 2)
                    )
                )
                actionMenu = MenuStateController(
                    BottomMenuItem(
                        activity.bottomMenu,
                        R.menu.menu_app_timer_set,
                        menuActions
                    ),
                    ContextMenuItem(
                        context,
                        this.menu,
                        menuActions
                    ),
                ).apply {
                    showMenu(true, false)
                }
                // The save item starts disabled when no schedule or package is chosen yet;
                // updateMenuItems applies the same check again later.
                setMenuItemEnabled(R.id.menu_save, canSave())
                actionMenu?.updateMenu(true, true)
                actionMenu?.showMenu(true, false)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * True only when the adapter exists, its first schedule item is not of type 1000, and at least
     * one package is selected; with a null adapter the first test already fails.
     */
    fun canSave(): Boolean {
        val timerButtonActive = adapter?.schedules?.get(0)?.takeIf { it.type != 1000 } != null
        val appButtonActive = selectedPackages.isNotEmpty()
        return timerButtonActive && appButtonActive
    }

    /**
     * Does nothing when the controller is null or no menu item of the active provider has the
     * given id.
     */
    fun setMenuItemEnabled(menuId: Int, boolean: Boolean) {
        (actionMenu ?: return).activeProvider
            ?.getMenuItems()
            ?.find { it?.itemId == menuId }
            ?.isEnabled = boolean
    }

    /**
     * Each required child view is looked up by id; a missing one throws a NullPointerException
     * naming its resource, so a layout change fails at once instead of later through a null
     * binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_app_timer_set, container, false)

        // Fails when the layout lacks a required child view
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        val appTimerProgressBar =
            ViewFinder.findChildViewById(R.id.app_timer_progress_bar, rootView) as FrameLayout?
                ?: missingView(R.id.app_timer_progress_bar)
        val editTextTimerName =
            ViewFinder.findChildViewById(R.id.edit_text_timer_name, rootView) as EditText?
                ?: missingView(R.id.edit_text_timer_name)
        val emptyView1 = ViewFinder.findChildViewById(R.id.empty_view_1, rootView)
            ?: missingView(R.id.empty_view_1)
        val emptyView2 = ViewFinder.findChildViewById(R.id.empty_view_2, rootView)
            ?: missingView(R.id.empty_view_2)
        val listDivider = ViewFinder.findChildViewById(R.id.list_divider, rootView)
            ?: missingView(R.id.list_divider)
        // name_container is only checked for presence; it is not passed into the binding.
        ViewFinder.findChildViewById(R.id.name_container, rootView) as ConstraintLayout?
            ?: missingView(R.id.name_container)
        val scheduleRecyclerView =
            ViewFinder.findChildViewById(R.id.schedule_recycler_view, rootView) as RecyclerView?
                ?: missingView(R.id.schedule_recycler_view)
        val selectedContainer =
            ViewFinder.findChildViewById(R.id.selected_container, rootView) as LinearLayout?
                ?: missingView(R.id.selected_container)
        val selectedListTextView =
            ViewFinder.findChildViewById(R.id.selected_list_text_view, rootView) as TextView?
                ?: missingView(R.id.selected_list_text_view)
        val timerIconImageView =
            ViewFinder.findChildViewById(R.id.timer_icon_image_view, rootView) as ImageView?
                ?: missingView(R.id.timer_icon_image_view)
        val timerSelectedContainer =
            ViewFinder.findChildViewById(R.id.timer_selected_container, rootView) as RoundedCornerConstraintLayout?
                ?: missingView(R.id.timer_selected_container)

        // The argument order must follow the binding constructor's parameter order, since several
        // arguments are plain Views of the same type.
        binding = AppTimerSetBinding(
            rootView as NestedScrollView,
            appTimerProgressBar,
            editTextTimerName,
            emptyView1,
            emptyView2,
            listDivider,
            scheduleRecyclerView,
            selectedContainer,
            selectedListTextView,
            timerIconImageView,
            timerSelectedContainer
        )

        return onCreateContentView(rootView, savedInstanceState)
    }

    /**
     * Fills the screen in a fixed order: intent data (edit or create), then widget extras, then
     * saved state, then the listeners and the adapter, then saved schedules, and last the
     * edit-mode snapshot.
     */
    private fun onCreateContentView(rootView: View, savedInstanceState: Bundle?): View {
        val appTimerId = activity?.intent?.getIntExtra("observer_id", INVALID_OBSERVER_ID) ?: INVALID_OBSERVER_ID
        observerId = appTimerId
        adapter?.isEditMode = observerId != INVALID_OBSERVER_ID
        if (appTimerId != INVALID_OBSERVER_ID) {
            val context = requireContext()
            val appTimerInfo = appTimerManager.loadAppTimer(context, observerId)
            appTimer = appTimerInfo
            // A missing stored timer yields an empty package array instead of null.
            setSelectedPackages(appTimerInfo?.packages?.toTypedArray() ?: arrayOf())
            appTimerInfo?.let {
                iconData = it.iconData
            }

            binding!!.editTextTimerName.apply {
                if (observerId != INVALID_OBSERVER_ID) {
                    // A stored timer with an empty name shows the generated default name;
                    // getTimerName maps that same text back to "" so it is not saved as a custom
                    // name.
                    if (appTimer?.name?.isEmpty() == true) {
                        setText(appTimer?.let { TimeFormatter.getDefaultTimerName(getContext(), it) } ?: "")
                    } else {
                        setText(appTimer?.name)
                    }
                }
                if (!appTimer?.name.isNullOrEmpty()) {
                    setText(appTimer?.name)
                }
            }
            adapter?.setAppTimer(appTimer)
        } else {
            val selectedPackages =
                activity?.intent?.getStringArrayListExtra("packages") ?: arrayListOf()
            // An empty "packages" list is removed from the intent so that a later read of the
            // extras does not see it.
            if (selectedPackages.isEmpty()) {
                activity?.intent?.removeExtra("packages")
            }
            setSelectedPackages(selectedPackages.toTypedArray())
        }

        // In create mode, a single package-name extra replaces any earlier selection and picks the
        // icon: a category entry is used as the key directly, an app is mapped through its
        // category id, and a key missing from iconKeyMap falls back to "app_timer_icon_00".
        if (observerId == INVALID_OBSERVER_ID) {
            val packageName =
                activity?.intent?.getStringExtra(Intent.EXTRA_PACKAGE_NAME) ?: ""

            if (packageName.isNotEmpty()) {
                setSelectedPackages(arrayOf(packageName))
                val packageNum = selectedPackages[0]

                val packageKey = if (CategoryUtils.isCategory(packageNum)) {
                    packageNum
                } else {
                    CategoryUtils.getCategoryKey(
                        PackageUtils.getAppInfo(requireContext(), packageNum)?.category?.id?.toInt()
                    )
                }

                iconData.iconKey = IconUtils.iconKeyMap[packageKey] ?: "app_timer_icon_00"
            }
        }

        widgetId = activity?.intent?.getIntExtra("widgetId", INVALID_WIDGET_ID)
            ?: INVALID_WIDGET_ID
        widgetFragment = activity?.intent?.getBooleanExtra("from_widget_setting", false) ?: false

        // Without this call onCreateOptionsMenu would not run, and actionMenu would stay null.
        setHasOptionsMenu(true)

        // Saved state overrides the values from the intent or the repository; a missing icon key
        // or color keeps the current value.
        if (savedInstanceState != null) {
            binding!!.editTextTimerName.setText(
                savedInstanceState.getString(KEY_TIMER_NAME, "")
            )
            iconData.iconKey =
                savedInstanceState.getString(KEY_ICON_KEY, iconData.iconKey)
            iconData.iconColor =
                savedInstanceState.getInt(KEY_ICON_COLOR, iconData.iconColor)
            setSelectedPackages(savedInstanceState.getStringArray(KEY_SELECTED_PACKAGES) ?: arrayOf())
        }

        val editText = binding!!.editTextTimerName
        val editTextContext = editText.context
        if (editTextContext != null) {
            editText.filters = arrayOf<InputFilter>(TimerNameFilter(editTextContext))
            editText.hint = editText.resources.getString(R.string.app_timer_name)
            editText.setOnEditorActionListener(EditTextActionListener(0, editText))
            editText.setOnClickListener(EditTextClickListener(3, editText))

            val selectedContainer = binding!!.selectedContainer
            selectedContainer.setOnClickListener(ViewClickListener(1, this, selectedContainer))

            // Two schedule lists are built that differ only in the boolean passed to build, and
            // their total durations are handed to the adapter as its two minimum-time arguments.
            context?.let { fragmentContext ->
                val minimumTimerTime =
                    ScheduleBuilder(ScheduleListItem(fragmentContext)).build(true)
                        .totalDuration
                val minimumTimeTime =
                    ScheduleBuilder(ScheduleListItem(fragmentContext)).build(false)
                        .totalDuration

                // The adapter is created only when the activity has both the app bar and the
                // collapsing toolbar; otherwise it stays null and canSave returns false.
                activity?.findViewById<AppBarLayout>(R.id.app_bar)?.let { appbar ->
                    activity?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.let { collapsingToolbar ->
                        val title = activity?.title.toString()
                        val selectableTitle =
                            activity?.layoutInflater?.inflate(R.layout.selectable_title, null) as SelectableTitle
                        selectableTitle.setTitleId(R.string.app_timer_select_item)
                        // The controller gets the activity's current title and an inflated
                        // selectable title, which it uses with the app bar and collapsing toolbar.
                        val titleController = SelectionTitleController(
                            appbar,
                            collapsingToolbar,
                            title,
                            selectableTitle,
                        )

                        val scheduleRecyclerView = binding!!.scheduleRecyclerView
                        val isEditTimer = observerId != INVALID_OBSERVER_ID
                        val selectionHandler = SelectionHandler(titleController, AppTimerSetListener(this, 1))
                        adapter = ScheduleAdapter(
                            isEditTimer,
                            selectionHandler,
                            minimumTimerTime,
                            minimumTimeTime
                        ).apply {
                            itemEventHandler.onItemLongClickListener = RecyclerViewCallback(scheduleRecyclerView, 2)
                            itemEventHandler.onAddScheduleClickListener = RecyclerViewCallback(scheduleRecyclerView, 3)
                            setItemListener(AppTimerSetListener(this@AppTimerSetFragment, 0))
                            selection.listeners.add(FragmentStateCallback(this@AppTimerSetFragment, 0))
                            // The adapter reads the loaded timer here, after its listeners are
                            // set.
                            setAppTimer(this@AppTimerSetFragment.appTimer)
                        }
                    }
                }
            }

            // This assignment is made even if the adapter is still null, in which case the list
            // simply shows nothing.
            binding!!.scheduleRecyclerView.apply {
                layoutManager = SelectableLayoutManager()
                adapter = this@AppTimerSetFragment.adapter
                seslSetFillBottomEnabled(true)
                seslSetGoToTopEnabled(true)
                addItemDecoration(
                    ScheduleItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.timer_schedule_margin_between_item)
                    )
                )
            }

            binding!!.emptyView2.setOnClickListener(FragmentClickListener(this, 1))

            binding!!.timerIconImageView.apply {
                setImageBitmap(IconUtils.getIconBitmap(context, iconData, false))
            }
            binding!!.timerIconImageView.setOnClickListener(FragmentClickListener(this, 0))
        }

        // Saved schedules are applied only after the adapter exists; earlier they would be lost.
        // The class-typed getParcelableArrayList overload needs API 33 or later.
        if (savedInstanceState != null) {
            this@AppTimerSetFragment.adapter?.schedules =
                savedInstanceState.getParcelableArrayList(KEY_SCHEDULES, ScheduleItem::class.java)
                    ?: arrayListOf()
        }

        if (observerId != INVALID_OBSERVER_ID) {
            appTimer?.let {
                timerName = it.name
                timerPackages = it.packages.toTypedArray()
                val timerIconData = it.iconData
                defaultIconData.iconKey = timerIconData.iconKey
                defaultIconData.iconColor = timerIconData.iconColor
                schedules = arrayListOf<ScheduleItem>().apply {
                    addAll(it.schedules.map { schedule -> ScheduleItem(schedule) })
                }
            }
        }
        return binding!!.root
    }

    /**
     * Walks the timers that conflict with the current selection, skipping the one being edited.
     * The first other conflict shows a replace dialog and returns, without saving. If the replace
     * dialog is already showing, it returns without opening a second one. saveTimer runs directly
     * only when no other timer conflicts.
     */
    fun showReplaceDialog() {
        val context = context ?: return
        appTimerManager.findConflictingTimers(requireContext(), selectedPackages).forEach {
            if (it.id == observerId) {
                return@forEach
            }

            replaceDialog?.run {
                if (isShowing) {
                    return
                }
            }

            j_2(context).apply {
                setTitle(context.resources.getString(R.string.app_timer_replace_title))
                setMessage(
                    this@AppTimerSetFragment.context?.run {
                        // The message depends on the selection: one category entry gives the
                        // category text, one app gives the app text with its label, and two or
                        // more entries give the generic timer text.
                        if (selectedPackages.size == 1) {
                            val packageNum = selectedPackages[0]
                            if (CategoryUtils.isCategory(packageNum)) {
                                resources.getString(R.string.app_timer_replace_category_messages)
                            } else {
                                resources.getString(
                                    R.string.app_timer_replace_app_messages,
                                    AppLabelUtils.getAppLabel(
                                        this,
                                        selectedPackages[0]
                                    )
                                )
                            }
                        } else {
                            resources.getString(R.string.app_timer_replace_timer_messages)
                        }
                    } ?: ""
                )
                setNegativeButton(R.string.dlg_cancel, ButtonClickListener(5))
                setPositiveButton(
                    R.string.app_timer_replace_positive,
                    ReplaceTimerClickListener(this@AppTimerSetFragment, context)
                )

                create().apply {
                    show()
                    d(-1).setTextColor(
                        context.getColor(R.color.dw_winset_dialog_error_color)
                    )

                    // Keeping the dialog lets a repeated tap see isShowing, and lets onDestroyView
                    // dismiss it.
                    replaceDialog = this
                }
            }
            return
        }

        saveTimer()
    }

    /**
     * Returns the edited text, except in edit mode where text equal to the generated default name
     * returns "". For example, if the default is "Timer 1" and the field still reads "Timer 1",
     * the stored name stays empty. It also returns "" in edit mode when the fragment has no
     * context.
     */
    fun getTimerName(): String {
        val appTimerName = binding!!.editTextTimerName.text.toString()
        if (observerId != INVALID_OBSERVER_ID) {
            val defaultTimerName = appTimer?.let {
                val context = context ?: return ""
                TimeFormatter.getDefaultTimerName(context, it)
            }
            if (appTimerName == defaultTimerName) {
                return ""
            }
        }
        return appTimerName
    }

    /**
     * Needs a live binding. Entries are joined with ", " and passed to TimeFormatter; an empty
     * array shows the default "selected items" string instead.
     */
    fun setSelectedPackages(packages: Array<String>) {
        selectedPackages = packages
        val appTimerButton = binding!!.selectedListTextView

        val isPackageEmpty = selectedPackages.isEmpty()
        appTimerButton.text = if (!isPackageEmpty) {
            appTimerButton.context.let {
                TimeFormatter.formatItemNames(
                    it,
                    selectedPackages.joinToString(", "),
                    0L
                )
            }
        } else {
            appTimerButton.context.getString(R.string.app_timer_selected_items_default)
        }
    }

    /**
     * Delete is disabled only when exactly zero items are checked. With a null adapter the size
     * falls back to -1, which is not 0, so delete stays enabled.
     */
    fun updateMenuItems() {
        val checkedPackagesEmpty =
            (adapter?.selection?.checkedItems?.size() ?: -1) == 0
        setMenuItemEnabled(R.id.menu_delete_selected_app_timers, !checkedPackagesEmpty)
        setMenuItemEnabled(R.id.menu_save, canSave())
    }

    /**
     * Stores getTimerName(), not the raw field text, so a default name in edit mode is saved as ""
     * and the restored field is empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.apply {
            putString(KEY_TIMER_NAME, getTimerName())
            putString(KEY_ICON_KEY, iconData.iconKey)
            putInt(KEY_ICON_COLOR, iconData.iconColor)
            putStringArray(KEY_SELECTED_PACKAGES, selectedPackages)
            putParcelableArrayList(KEY_SCHEDULES, adapter?.schedules)
        }
    }

    /**
     * Shows the progress bar and disables every menu item before any work, so the user cannot
     * start a second save. The activity is finished at the end whatever the outcome.
     */
    fun saveTimer() {
        binding!!.appTimerProgressBar.visibility = View.VISIBLE
        actionMenu?.activeProvider?.getMenuItems()?.forEach {
            it?.isEnabled = false
        }

        val timerManager = AppTimerManager(context)
        val timerName = getTimerName()
        val packages = selectedPackages
        // items of type 1000 are not saved as schedules
        val selectedSchedules = adapter?.schedules
            ?.filter { it.type != 1000 }
            ?.map { it.schedule }
            ?.toTypedArray()

        Logger.i(
            "h",
            "updateAppTimer() packageName :" + Arrays.toString(packages) +
                " schedules : " + Arrays.toString(selectedSchedules)
        )
        // Filtering decides only whether a save happens and what gets logged; updateAppTimer still
        // receives the unfiltered packages.
        val validPackages = Arrays.stream(packages)
            .filter(PackageFilter(5, timerManager))
            .toArray { size -> arrayOfNulls<String>(size) }
        if (packages.size != validPackages.size) {
            Logger.i("h", "valid packages: " + Arrays.toString(validPackages))
        }

        // A save happens only when at least one package passes the filter, at least one schedule
        // is left after the type-1000 items are dropped, and no schedule matches
        // TimerPredicate(1). Otherwise timerId is -1 and nothing is written.
        val timerId = if (validPackages.isNotEmpty() && selectedSchedules!!.isNotEmpty()) {
            if (!Arrays.stream(selectedSchedules).anyMatch(TimerPredicate(1))) {
                val repository = AppTimerManager.repository
                val managerContext = timerManager.context
                // The previous timer is stopped and its usage limit unregistered before the
                // update, so its old registration does not stay active next to the new one.
                val previousTimer = repository.findAppTimer(managerContext, observerId)
                if (previousTimer != null) {
                    timerManager.stopTimer(previousTimer, false)
                    AppTimerManager.unregisterUsageLimit(
                        managerContext,
                        managerContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager,
                        previousTimer
                    )
                }
                val updatedId = repository.updateAppTimer(
                    managerContext,
                    observerId,
                    timerName,
                    iconData,
                    packages,
                    selectedSchedules,
                    0L
                )
                // The timer is looked up again by its package set and started; category timers are
                // refreshed when any of its packages matches TimerPredicate(3).
                val updatedTimer = repository.findAppTimerByPackages(managerContext, packages)
                if (updatedTimer != null) {
                    timerManager.startTimer(updatedTimer)
                    if (updatedTimer.packages.stream().anyMatch(TimerPredicate(3))) {
                        AppTimerManager.refreshCategoryTimers(managerContext)
                    }
                }
                updatedId
            } else {
                Logger.i("h", "Invalid schedule " + Arrays.toString(selectedSchedules))
                INVALID_OBSERVER_ID
            }
        } else {
            INVALID_OBSERVER_ID
        }

        // Widget handling runs only when the screen was opened for a widget and a timer was
        // actually saved.
        if (widgetId != INVALID_WIDGET_ID && timerId != INVALID_OBSERVER_ID) {
            Logger.i(logTag, "widget Id $widgetId($widgetFragment) select $timerId")
            // From widget settings the new id goes back as the activity result under "apptimerId";
            // otherwise the widget's filter is set to the timer and a widget-update broadcast is
            // sent.
            if (widgetFragment) {
                activity?.run {
                    val bundle = Intent().apply {
                        putExtra(EXTRA_APP_TIMER_ID, timerId)
                    }
                    setResult(Activity.RESULT_OK, bundle)
                }
            } else {
                NotificationFilter(requireContext()).updateFilterIdByWidget(
                    widgetId, timerId
                )

                val context = requireContext()
                val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL")
                MessageBuilder.sendBroadcast(
                    context,
                    intent,
                    intent
                )
            }
        }

        activity?.finish()
    }

    /**
     * The replace dialog is dismissed so that its window does not outlive the view. The binding is
     * cleared after super, so any later binding!! call in this fragment throws.
     */
    override fun onDestroyView() {
        this.replaceDialog?.dismiss()
        this.replaceDialog = null
        this.deleteDialog = null
        this.saveDialog = null
        super.onDestroyView()
        binding = null
    }

    /**
     * Bundle keys used by onSaveInstanceState and onCreateContentView, plus the shared -1 sentinel
     * for "no timer" and "no widget".
     */
    companion object {
        private const val EXTRA_APP_TIMER_ID = "apptimerId"
        private const val KEY_TIMER_NAME = "state_timer_name"
        private const val KEY_ICON_KEY = "state_icon_key"
        private const val KEY_ICON_COLOR = "state_icon_color"
        private const val KEY_SELECTED_PACKAGES = "state_selected_packages"
        private const val KEY_SCHEDULES = "state_schedules"
        private const val INVALID_OBSERVER_ID = -1
        private const val INVALID_WIDGET_ID = -1
    }

    /**
     * Reapplies the save and delete enabled states each time the screen returns to the foreground.
     */
    override fun onResume() {
        updateMenuItems()
        super.onResume()
    }
}
