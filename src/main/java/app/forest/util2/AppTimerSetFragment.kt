/*
 * Drives the screen that creates or edits one app timer: a name field, an icon and a selectable
 * list of schedules, all backed by a view model that holds the edited timer as state. onCreate
 * loads that state only when none is loaded yet. onViewCreated wires the inputs, the toolbar menu
 * and the schedule adapter. A collector on the view model's state then refreshes the list, the
 * apps summary and the menu enablement on every change, while list edits flow back through
 * onItemsChanged. Saving goes requestSave, then saveTimer, which may stop for a replace dialog,
 * updates widget bindings when needed and finishes the activity.
 */
package app.forest.util2

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.domain.model.apptimer.EnabledDays
import com.samsung.android.forest.ui.apptimer.settimer.ScheduleListItem
import com.samsung.android.forest.ui.view.actionmenu.SelectableLayoutManager
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle
import ui.actionmenu.adapter.ActionModeToolbar
import ui.actionmenu.adapter.SelectionToolbarBinder
import app.binding.TimerEditBinding
import app.forest.queries.BaseLicenseActivity
import app.logging2.LogHelper
import app.screens.AppTimersScreen
import app.forest.util.ActionDispatcher
import app.ui.click.ClickDispatcher as ContextClickListener
import launcher.ServiceLauncher
import app.weeklyreport.ClickDispatcher
import selection.SelectionChangeListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.samsung.android.forest.domain.model.apptimer.IconData
import kotlinx.coroutines.flow.update

/**
 * Extends ReplaceDialogFragment, whose save, delete and tab hooks it overrides.
 */
class AppTimerSetFragment : ReplaceDialogFragment() {
    /**
     * Set by the MultiMenuProvider of kind 0 in onCreateMenu; until then it is null, so every use
     * goes through safe calls.
     */
    var menu: Menu? = null

    /**
     * Dismissed and cleared in onPause, so a picker never stays open across a pause.
     */
    var iconPickerDialog: IconPickerDialogFragment? = null
    /**
     * Built in onViewCreated only when a context, the app bar and the collapsing toolbar are all
     * found; otherwise it stays null and the list gets no adapter. Cleared in onDestroyView.
     */
    var timerAdapter: ScheduleListAdapter? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on
     * that window.
     */
    var binding: TimerEditBinding? = null

    /**
     * When true, updateMenuVisibility hides the bottom bar and the toolbar save item whatever the
     * orientation.
     */
    var suppressBottomBar = false

    override fun deleteSelectedSchedules() {
        timerAdapter?.run {
            // Works on a copy, so removeIf never changes the adapter's items while they are bound.
            // Example: items A, B and C with B selected submit A and C.
            val list = ArrayList(items)
            // Drops the schedules that are currently selected
            list.removeIf { item -> isSelected(item) }
            ScheduleListAdapter.normalizeList(list)
            submitSchedules(list)
        }
        // Selection mode ends only after the submit, because removeIf above still needs the
        // current selection.
        timerAdapter?.run { setSelectionMode(false) }
    }

    override fun requestSave() {
        // Does nothing when the fragment is not attached to a context.
        context ?: return

        // Tied to the view lifecycle, so the save is cancelled if the view is destroyed first.
        // saveTimer saves the group and then finishes the activity.
        viewLifecycleOwner.lifecycleScope.launch {
            saveTimer()
        }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    override fun selectFirstTab() {
        (activity as BaseLicenseActivity?)?.selectTab(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogHelper.debugTagged(tag, "onCreate")
        viewModel.run {
            // A recreated fragment reuses the state the view model already holds instead of
            // loading it again.
            if (loadedState == null) {
                // Runs in the view model's scope, so the load keeps going even if this fragment is
                // destroyed first.
                viewModelScope.launch {
                    loadState()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is not attached here; the fragment framework adds the root view to the
        // container itself.
        binding = TimerEditBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        // Keeps the current edit model in the saved-state handle before the view is torn down, so
        // the edits outlive this view.
        this.viewModel.savedStateHandle.set("editing_state_info", this.viewModel.state.value.editModel)
        timerAdapter?.run {
            // Records the running animator's duration, or 0 when there is none, then ends the
            // animator at once, so it stops before the view goes.
            val state = animationState
            val animator = state.animator as ValueAnimator?
            state.duration = animator?.duration ?: 0L
            animator?.end()
        }
        super.onDestroyView()

        // Both are dropped because the fragment outlives its view and must not hold the old view
        // hierarchy.
        binding = null
        timerAdapter = null
    }

    override fun onPause() {
        super.onPause()

        iconPickerDialog?.dismiss()
        iconPickerDialog = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Orientation decides both menu and bottom-bar visibility, so they are recomputed on each
        // configuration change.
        updateMenuVisibility()
        setMenuItemEnabled(R.id.menu_save, viewModel.canSave())
        super.onConfigurationChanged(newConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backDispatcher = activity?.onBackPressedDispatcher
        // Registered with this fragment as lifecycle owner, so the callback goes away with the
        // fragment.
        backDispatcher?.addCallback(this, BackPressCallback(view, this@AppTimerSetFragment))
        (activity as BaseLicenseActivity?)?.run {
            val provider = MultiMenuProvider(0, this@AppTimerSetFragment)
            inflateMenu(R.menu.menu_app_timer_set, SetAlarmFunctionHandler(this@AppTimerSetFragment, 1))
            toolbar.menu.findItem(R.id.menu_cancel_app_timers)?.run { setVisible(true) }
            toolbar.menu.findItem(R.id.menu_save)?.run { setVisible(true) }
            addMenuProvider(provider)
        }
        val v = binding!!
        val editText = v.nameEditText
        val ctx = editText.context

        // With no context, all input and adapter wiring is skipped and timerAdapter stays null.
        if (ctx != null) {
            editText.run {
                setFilters(arrayOf(NameInputFilter(ctx)))
                hint = resources.getString(R.string.app_timer_name)

                setOnEditorActionListener(EditorActionHandler(0, editText))
                setOnClickListener(ClickDispatcher(2, editText))

                addTextChangedListener(TextChangeListener(0, this@AppTimerSetFragment))
            }

            val iconContainer = binding!!.selectedContainer
            iconContainer.setOnClickListener(PickerLaunchClickListener(iconContainer, this@AppTimerSetFragment, 0))

            val emptyContainer = binding!!.emptyContainer
            emptyContainer.setOnClickListener(PickerLaunchClickListener(emptyContainer, this@AppTimerSetFragment, 1))

            val context1 = context
            if (context1 != null) {
                // Throwaway view holders exist only to measure the true and false switch
                // animations; their total durations, or 0 without an animator, go to the adapter.
                val addAnimator = SelectableViewHolder(ScheduleListItem(context1)).switchAnimator(true)
                val addDuration = if (addAnimator != null) addAnimator.totalDuration else 0L
                val removeAnimator = SelectableViewHolder(ScheduleListItem(context1)).switchAnimator(false)
                val removeDuration = if (removeAnimator != null) removeAnimator.totalDuration else 0L

                val inflater = activity?.layoutInflater
                // Custom title for the selection toolbar; its menu button carries the delete
                // label.
                val title = inflater?.inflate(R.layout.selectable_title, null) as SelectableTitle
                title.titleId = R.string.app_timer_select_item
                title.menu.text = context1.resources.getString(R.string.app_timer_delete)
                title.menu.setOnClickListener(ContextClickListener(3, this@AppTimerSetFragment, context1))

                val appBarLayout = activity?.findViewById<AppBarLayout>(R.id.app_bar)
                if (appBarLayout != null) {
                    val collapsingToolbar = activity?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
                    if (collapsingToolbar != null) {
                        val titleText = activity?.title.toString()
                        val toolbar = ActionModeToolbar(appBarLayout, collapsingToolbar, titleText, title)

                        val recyclerView = binding!!.scheduleRecyclerView
                        // An observer id of -1 marks a new timer; any other value marks an
                        // existing one being edited.
                        val isEditing = viewModel.observerId != -1
                        val floating = (activity as BaseLicenseActivity).floatingToolbar
                        val factory = SetAlarmFunctionHandler(this@AppTimerSetFragment, 2)
                        val adapter = ScheduleListAdapter(
                            isEditing,
                            SelectionToolbarBinder(toolbar, floating, factory),
                            addDuration,
                            removeDuration
                        )

                        val toggle = SelectableLayoutManagerToggle(recyclerView, 0)
                        // Both callbacks act on the same RecyclerView, one at the start and one at
                        // the end of the adapter's animation.
                        val state = adapter.animationState
                        state.startCallback = toggle
                        state.endCallback = SelectableLayoutManagerToggle(recyclerView, 1)

                        // Mode 1 is passed to the handler as true and any other mode as false.
                        adapter.addSelectionListener { newMode, _ -> SetAlarmFunctionHandler(this@AppTimerSetFragment, 0).invoke(newMode == 1) }
                        adapter.selectionTracker.listeners.add(
                            SelectionChangeListener(
                                1,
                                adapter,
                                this@AppTimerSetFragment
                            )
                        )
                        timerAdapter = adapter
                        // Schedule edits in the list go straight into the timer being edited.
                        adapter.onItemsChanged = { viewModel.updateSchedules(adapter.getScheduleItems()) }

                        // Fills the list from the current edit model before the state collector
                        // below first runs.
                        adapter.updateFromTimer(viewModel.state.value.editModel)
                        // Added after timerAdapter is assigned, so it reaches the same tracker as
                        // the listener above, this time with the title.
                        timerAdapter?.selectionTracker?.listeners?.add(SelectionChangeListener(2, title, this@AppTimerSetFragment))
                    }
                }
            }

            val recyclerView = binding!!.scheduleRecyclerView
            // Set even when no adapter was built; scrolling is turned on explicitly.
            recyclerView.layoutManager = SelectableLayoutManager(recyclerView.context).apply { scrollEnabled = true }
            recyclerView.adapter = timerAdapter

            val spacing = recyclerView.resources.getDimensionPixelSize(R.dimen.timer_schedule_margin_between_item)
            recyclerView.addItemDecoration(SpacingItemDecoration(spacing))

            activity?.let { act ->
                act.findViewById<View>(R.id.bottom_empty_view)?.setOnClickListener(
                    SetAlarmClickListener(this@AppTimerSetFragment, 1)
                )
            }

            binding!!.timerIconImage.setOnClickListener(SetAlarmClickListener(this@AppTimerSetFragment, 0))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a block still running when a newer state arrives, and the
            // collection stops with the view lifecycle.
            viewModel.state.collectLatest { state ->
                timerAdapter?.updateFromTimer(state.editModel)
                // The binding's field selectedAlarmListText holds selected_list_text_view (the apps
                // row; DataBinderMapperImpl passes bindings[5] in that place).
                binding?.selectedAlarmListText?.text = viewModel.buildSummary(state.editModel)
                // Runs after every state change, so save and delete enablement always follow the
                // latest edit.
                updateMenuState()
            }
        }

        // The bottom insets (navigation bar, keyboard) become extra space under the last row.
        val insetsApplier = androidx.core.view.OnApplyWindowInsetsListener { _, insets ->
            timerAdapter?.let {
                it.extraHeight = insets.getInsets(519).bottom
                // Only the last row is rebound, since only it holds the extra space.
                it.notifyItemChanged(it.itemCount - 1)
            }
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsApplier)
        // Asks for a dispatch right away, so the extra height is set without waiting for the next
        // inset change.
        ViewCompat.requestApplyInsets(view)
    }

    /** The icon chosen in the icon picker; it becomes the edited timer's icon. */
    var selectedIconData: IconData
        get() = viewModel.state.value.timer.iconData
        set(value) {
            // Replaces only the icon in a copy of the model; update applies the change atomically.
            viewModel.uiState.update { it.copy(appTimerModel = it.appTimerModel.copy(iconData = value)) }
        }

    /** The dialog asking to delete the whole timer (all its schedules are selected). */
    var deleteDialog: androidx.appcompat.app.AlertDialog?
        get() = secondaryDialog
        set(value) {
            secondaryDialog = value
        }

    /** The dialog asking to delete the selected schedules. */
    var scheduleDeleteDialog: androidx.appcompat.app.AlertDialog?
        get() = tertiaryDialog
        set(value) {
            tertiaryDialog = value
        }

    /**
     * The delete item is disabled only when an adapter exists with no selected ids, and stays
     * enabled when there is no adapter. Example: 2 selected enables it and 0 selected disables it.
     */
    fun updateMenuState() {
        val adapter = timerAdapter
        setMenuItemEnabled(
            R.id.menu_delete_selected_app_timers,
            !(adapter != null && (adapter.selectionTracker.selectedIds as LongSparseArray<*>).size() == 0)
        )
        setMenuItemEnabled(R.id.menu_save, viewModel.canSave())
    }

    fun handleMenuItem(menuItem: MenuItem): Boolean {
        // Returns false for other ids, so other menu handlers can take them.
        return when (menuItem.itemId) {
            R.id.menu_cancel_app_timers -> {
                AppTimersScreen.instance.insertLog(AppTimersScreen.changeTimerNegativeEvent)
                // Cancel first leaves selection mode, and only outside it closes the activity;
                // both paths log the negative event.
                if (timerAdapter?.isSelectionMode() == true) {
                    timerAdapter?.setSelectionMode(false)
                } else {
                    activity?.finish()
                }
                true
            }
            R.id.menu_save -> {
                AppTimersScreen.instance.insertLog(AppTimersScreen.changeTimerPositiveEvent)
                // Save runs through requestSave, which launches saveTimer.
                requestSave()
                true
            }
            else -> false
        }
    }

    /**
     * The same ids may exist in both the activity toolbar and this fragment's menu, so both are
     * updated.
     */
    fun setMenuItemEnabled(id: Int, enable: Boolean) {
        (activity as BaseLicenseActivity?)?.let { activity ->
            val menuItem = activity.toolbar.menu.findItem(id)
            menuItem?.setEnabled(enable)
        }
        menu?.findItem(id)?.setEnabled(enable)
    }

    fun updateMenuVisibility() {
        val baseActivity = activity as BaseLicenseActivity?
        if (baseActivity != null) {
            // Example: portrait without suppression shows the bar and hides both items, while
            // landscape with suppressBottomBar hides the bar, shows cancel and hides save.
            baseActivity.setBottomBarVisibility(
                if (suppressBottomBar || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )
        }
        menu?.findItem(R.id.menu_cancel_app_timers)?.setVisible(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        menu?.findItem(R.id.menu_save)?.setVisible(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !suppressBottomBar)
    }

    override suspend fun saveTimer() {
        // Other timers over the same apps or categories are replaced only once the user agrees;
        // the replace button deletes them and comes back here.
        if (viewModel.hasOtherObservers()) {
            showReplaceDialog(requireContext())
            return
        }
        // The saved id comes back here; -1 means there is no id, and all widget work is then
        // skipped.
        val id = viewModel.saveAppTimer()
        // A widget id of -1 skips widget handling.
        if (viewModel.widgetId != -1 && id != -1) {
            LogHelper.infoTagged(
                "AppTimerSetFragment",
                "widget Id " + viewModel.widgetId + "(" + viewModel.fromWidgetSetting + ") select " + id
            )
            // From widget settings, the id goes back to the caller as the activity result (-1 is
            // RESULT_OK). Otherwise the widget repository is updated directly and an update intent
            // is sent through ServiceLauncher.
            if (viewModel.fromWidgetSetting) {
                activity?.let { act ->
                    val intent = Intent()
                    intent.putExtra("apptimerId", id)
                    act.setResult(-1, intent)
                }
            } else {
                viewModel.widgetRepository.setAppTimerId(
                    viewModel.widgetId, id
                )

                val context = requireContext()
                val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL")
                ServiceLauncher.send(context, intent, intent)
            }
        }
        // Reached on every path that gets past the replace check, whether or not a widget was
        // involved.
        activity?.finish()
    }
}
