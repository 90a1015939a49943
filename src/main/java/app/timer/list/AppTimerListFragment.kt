/*
 * Shows the app timer list for the device held in the shared activity view model, and lets the
 * user select rows and delete them. The binding is created in onCreateView and cleared in
 * onDestroyView, so every binding!! call in onViewCreated depends on that order. onViewCreated
 * builds the adapter first, with its selection toolbar and animation timings, and then attaches it
 * to the recycler view. It then restores the saved selection state and collects usage data while
 * the fragment is resumed. The selection mode, the selected ids and the app-list flag go through
 * the saved-state bundle, so they survive recreation.
 */
package app.timer.list

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.ui.apptimer.timerlist.AppTimerListItemView
import com.samsung.android.forest.ui.view.actionmenu.SelectableLayoutManager
import com.samsung.android.forest.ui.view.actionmenu.SelectableTitle

import app.apptimer.AppTimerUsageViewModel
import app.apptimer2.FragmentAppTimerListBinding
import app.forest.queries.BaseLicenseActivity
import app.forest.util2.MultiMenuProvider
import app.forest.util2.SelectableLayoutManagerToggle
import app.screens.AppTimersScreen
import app.ui.click.DialogButtonListener
import ui.actionmenu.adapter.ActionModeToolbar
import ui.actionmenu.adapter.SelectionToolbarBinder

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import java.util.stream.Collectors
import app.timer.list.MenuData
import app.timer.list.ResultAndInsetsListener
import app.timer.list.SettingsActionHandler
import app.forest.util2.ScheduleSuspendLambda

class AppTimerListFragment : Fragment() {

    val viewModel: AppTimerUsageViewModel by activityViewModels()
    var binding: FragmentAppTimerListBinding? = null
    var adapter: TimerListAdapter? = null
    var menuHelper: MenuData? = null
    var deleteDialog: AlertDialog? = null
    var appListLaunched = false

    /**
     * Reads the keys of the tracker's selected ids and narrows each Long key to Int, so keys 12
     * and 40 give [12, 40]. The result is empty when the adapter or tracker is null.
     */
    private val selectedEntities: List<Int>
        get() = adapter?.selectionTracker?.selectedIds?.let { ids -> List(ids.size()) { ids.keyAt(it).toInt() } } ?: emptyList()

    /**
     * Registered as a property initializer because the result launcher must be registered before
     * the fragment is created. The same listener class also serves as the insets listener at the
     * end of onViewCreated.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultAndInsetsListener(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAppTimerListBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The description text depends on whether the package is installed under
        // secureFolderUserId. A null package name counts as not installed.
        context?.let {
            val packageName = viewModel.appContext.packageName
            val secureFolderUserId = viewModel.userProfileInfo.secureFolderUserId
            // Whether this app is also installed in the Secure Folder user
            val installedInSecureFolder =
                if (packageName == null) false
                else viewModel.getPkgInfoUseCase.pkgInfoRepository.isPackageInstalledAsUser(packageName, secureFolderUserId)
            binding!!.appTimerDescription.text =
                if (installedInSecureFolder) it.getString(R.string.app_timer_description_message) else it.getString(R.string.app_timer_description_message_include_secure)
        }

        context?.let {
            val recyclerView = binding!!.recyclerView
            // Throwaway holders are built only to read the total durations of the select and
            // deselect animators. A null animator counts as 0 ms.
            val selectAnimatorDuration = AppTimerViewHolder(AppTimerListItemView(it)).switchAnimator(true)?.totalDuration ?: 0L
            val deselectAnimatorDuration = AppTimerViewHolder(AppTimerListItemView(it)).switchAnimator(false)?.totalDuration ?: 0L
            // This title view is shown in the app bar during selection, and its menu button opens
            // the delete dialog.
            val stateTitle = activity?.layoutInflater?.inflate(R.layout.selectable_title, null) as SelectableTitle
            stateTitle.titleId = R.string.app_timer_select_item
            stateTitle.menu.text = it.resources.getString(R.string.app_timer_delete)
            stateTitle.menu.setOnClickListener { showDeleteDialog() }
            // If either view is missing or the activity is null, the block ends before an adapter
            // is created. Every later adapter?.let step is then skipped.
            val appBarLayout = activity?.findViewById<AppBarLayout>(R.id.app_bar) ?: return@let
            val collapsingToolbarLayout = activity?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar) ?: return@let
            val toolbar = ActionModeToolbar(appBarLayout, collapsingToolbarLayout, activity?.title.toString(), stateTitle)
            val hostActivity = activity as BaseLicenseActivity? ?: return@let
            TimerListAdapter(
                viewModel.deviceSerial.isMyDevice(),
                SelectionToolbarBinder(toolbar, hostActivity.floatingToolbarLayout) { hostActivity.invalidateOptionsMenu() },
                selectAnimatorDuration,
                deselectAnimatorDuration,
                SettingsActionHandler(this, 0),
            ).also {
                // The start and end toggles of the selection animation both drive this recycler
                // view's layout manager.
                it.animationState.startToggle = SelectableLayoutManagerToggle(recyclerView, 2)
                it.animationState.endToggle = SelectableLayoutManagerToggle(recyclerView, 3)
                it.addSelectionListener(SettingsActionHandler(this, 1))
                adapter = it
            }.also {
                // Added after adapter is assigned, so the title follows the tracker's selection
                // changes.
                it.selectionTracker.listeners.add(AppTimerIcon(0, stateTitle, this, hostActivity))
            }
        }

        context?.let {
            binding!!.recyclerView.apply {
                val manager = SelectableLayoutManager(context)
                manager.scrollEnabled = true
                setLayoutManager(manager)
                val itemAnimator = getItemAnimator()
                if (itemAnimator is SimpleItemAnimator) {
                    // With change animations off, rows rebound after a change notification are
                    // redrawn in place without a cross-fade.
                    itemAnimator.supportsChangeAnimations = false
                }
                // May set a null adapter if the adapter block ended early.
                setAdapter(this@AppTimerListFragment.adapter)
                com.bumptech.glide.CompatUtils.addListDivider(this, false)
            }
        }

        adapter?.let {
            // A missing bundle means first creation, so the list starts in normal mode.
            val selectionMode = savedInstanceState != null && savedInstanceState.getBoolean("key_selection_mode")
            it.setSelectionMode(selectionMode)
            val animationState = it.animationState
            // Records the animator's duration in lastDuration and then ends it at once. The
            // restored mode is therefore not animated again. onDestroyView repeats this step.
            val animator = animationState.animator as ValueAnimator?
            animationState.lastDuration = animator?.duration ?: 0L
            animator?.end()
        }
        // The saved ids are passed to the usage collector below. On first creation this is an
        // empty list.
        val initialSelectedEntities = savedInstanceState?.getLongArray("key_selected_entities")?.toCollection(ArrayList()) ?: ArrayList()
        appListLaunched = savedInstanceState?.getBoolean("key_app_list_launched", false) ?: false

        viewLifecycleOwner.lifecycleScope.launch {
            // Uses the fragment's lifecycle, so collection stops when the fragment leaves RESUMED
            // and restarts on each resume. collectLatest cancels the previous handler when a newer
            // usage value arrives.
            this@AppTimerListFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.usageFlow.collectLatest {
                    ScheduleSuspendLambda(1, this@AppTimerListFragment, initialSelectedEntities).invoke(it)
                }
            }
        }

        // Only the local device gets the options menu. For a remote device, its timers are loaded
        // once each time the view is created.
        if (viewModel.deviceSerial.isMyDevice()) {
            activity?.addMenuProvider(MultiMenuProvider(1, this))
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadRemoteDeviceTimers()
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, ResultAndInsetsListener(this))
        // Forces an inset dispatch so the listener runs once even if the insets never change.
        ViewCompat.requestApplyInsets(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Stops any fling and rebinds every row, so the rows lay out again for the new
        // configuration.
        binding?.recyclerView?.stopScroll()
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        AppTimersScreen.instance.insertScreenLog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_app_list_launched", appListLaunched)
        // Saved as false when there is no adapter.
        outState.putBoolean("key_selection_mode", adapter?.isSelectionMode() == true)
        // Null when there is no tracker. It then reads back as an empty list at restore time.
        val entities = adapter?.selectionTracker?.selectedIds?.let { ids -> LongArray(ids.size()) { ids.keyAt(it) } }
        outState.putLongArray("key_selected_entities", entities)
    }

    override fun onDestroyView() {
        adapter?.let {
            val animationState = it.animationState
            val animator = animationState.animator as ValueAnimator?
            animationState.lastDuration = animator?.duration ?: 0L
            animator?.end()
        }
        super.onDestroyView()
        // The view-bound references are cleared after super, and the dialog is dismissed so it
        // does not outlive the view.
        binding = null
        adapter = null
        deleteDialog?.dismiss()
        deleteDialog = null
    }

    /** The menu of the list (= [menuHelper]). */
    var menuData: MenuData?
        get() = menuHelper
        set(value) {
            menuHelper = value
        }

    /** The list's adapter (= [adapter]). */
    val timerAdapter: TimerListAdapter?
        get() = adapter

    /**
     * Returns false when no adapter exists. The selected ids are copied into a new IntArray, so
     * the confirm listener deletes exactly what was selected when the dialog opened. For example,
     * 3 selected ids pass 3 both as the plural quantity and as the format argument.
     */
    @Suppress("NAME_SHADOWING")
    fun showDeleteDialog(): Boolean {
        val context = requireContext()
        val adapter = adapter ?: return false

        val entities = selectedEntities.toIntArray()

        val builder = AlertDialog.Builder(context).apply {
            setMessage(context.resources.getQuantityString(R.plurals.app_timer_delete_dialog_message, entities.size, entities.size))
            setNegativeButton(R.string.dlg_cancel, DialogButtonListener(6)) // CANCEL btn
            setPositiveButton(R.string.app_timer_delete, ConfirmDialogClickListener(this@AppTimerListFragment, entities, adapter)) // DELETE btn
        }

        // Dismisses any earlier dialog, so only one delete dialog is ever held.
        deleteDialog?.dismiss()
        deleteDialog = builder.create().also {
            it.show()
            // The dialog creates its buttons on show(), so the positive button can only be
            // coloured after this call.
            it.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getColor(R.color.dw_winset_dialog_error_color))
        }
        return true
    }
}
