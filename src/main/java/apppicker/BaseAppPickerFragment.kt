/*
 * A base fragment for app pickers. It inflates a layout that must contain both picker views, then
 * wires the activity's SelectableTitle to them. The title gets select-all, Done and search
 * handlers, and any change to the selection redraws the title. AppListState values reach
 * renderUiState. There, checked packages are taken from saved state or else from the launching
 * intent, marked on the items, and the items are handed to the layout. onSaveInstanceState writes
 * the search status, the title flag and the selected package names. onViewCreated reads them back,
 * and subclasses get the bundle through restoreState.
 */
package apppicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.apptimer2.CacheDispatcher
import app.forest.queries.SearchViewRestoreData
import androidx.picker.model.AppInfoData
import androidx.picker.model.CategoryAppData
import app.logging2.LogHelper
import app.timer.ui.AppListLoading
import app.timer.ui.AppListState
import app.timer.ui.AppListSuccess
import app.ui.click.ClickDispatcher
import app.ui2.TaskRunnable
import app.utils.AppUtils
import app.core3.CommonUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apppicker.AppPickerSelectLayout
import com.samsung.android.forest.ui.view.AppListSearchView
import com.samsung.android.forest.ui.view.DwAppCompatActivity
import ui.actionmenu.adapter.MostUsedAppsView

abstract class BaseAppPickerFragment : Fragment() {

    val logTag = javaClass.simpleName
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
     */
    var binding: CacheDispatcher? = null
    var searchView: AppListSearchView? = null
    /**
     * Search state read from the saved bundle. onSaveInstanceState falls back to it when no live
     * search view is set.
     */
    var savedSearchState: SearchViewRestoreData? = null
    /**
     * Defaults to title, which itself defaults to 0. A subclass must override one of them.
     */
    open val titleId: Int get() = title

    /** The picker's title string (subclasses give this or [titleId]). */
    open val title: Int get() = 0

    /**
     * Read on the main thread from the current view, so a rebuilt view is the one updated. Reads
     * must come after onCreateView, since requireView throws before then.
     */
    val selectLayout: AppPickerSelectLayout
        get() = requireView().findViewById(R.id.app_picker_view)


    final override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.debug(logTag, "onCreate")
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_app_picker, container, false)
        // Tracks the id being looked up, so the exception names the first required view that is
        // missing.
        var missingId = R.id.app_picker_view
        val selectLayout =
            AppUtils.findViewByIdRecursive(missingId, view) as AppPickerSelectLayout?
        if (selectLayout != null) {
            missingId = R.id.app_picker_view_port
            val pickerPortLayout =
                AppUtils.findViewByIdRecursive(missingId, view) as AppPickerSelectLayout?
            if (pickerPortLayout != null) {
                val root = view as ConstraintLayout
                binding = CacheDispatcher(root, selectLayout, pickerPortLayout, 8)
                return root
            }
        }
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }

    open val shouldShowExcludeHeader: Boolean get() = false

    abstract fun restoreState(savedInstanceState: Bundle?)

    abstract fun onEntitiesSelected(entities: java.util.ArrayList<String?>)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selectLayout = selectLayout
        // If the header fails to inflate, the error is logged and the picker carries on without a
        // header.
        if (shouldShowExcludeHeader) {
            try {
                selectLayout.setHeader(layoutInflater.inflate(R.layout.exclude_app_header, selectLayout, false))
            } catch (e: Exception) {
                LogHelper.i(logTag, "inflate error : $e")
            }
        }
        // From here on the layout draws the lists it is given.
        selectLayout.isReady = true
        selectLayout.post(TaskRunnable(12, selectLayout))
        // Any change in the layout's state redraws the selection title through
        // updateSelectionTitle.
        selectLayout.setOnStateChangeListener { _, _ -> updateSelectionTitle() }
        selectLayout.appPickerStateView.seslSetGoToTopEnabled(true)
        (activity as DwAppCompatActivity?)?.attachStateView(selectLayout.appPickerStateView)

        (activity as AppPickerActivity).selectableTitle?.also { title ->
            title.setTitleId(titleId)
            title.setAllCheckBoxClickListener(SelectionClickListener(this, 0))
            title.getMenu().setText(title.context.resources.getString(R.string.done))
            title.getMenu().setOnClickListener(SelectionClickListener(this, 1))
            title.getSearchButton().visibility = View.VISIBLE
            title.getSearchButton()
                .setOnClickListener(ClickDispatcher(2, title, this))
            val floatingToolbar = (activity as DwAppCompatActivity)
                .getFloatingToolbarLayout()
            floatingToolbar
                .setFloatingAware(MostUsedAppsView(layout = floatingToolbar, selectableTitle = title))
        }

        // A fresh start shows the title. A restored one uses the saved flag, which reads as false
        // if the key is absent.
        val showTitle = (savedInstanceState == null) || savedInstanceState.getBoolean(KEY_ALL_APPS_TITLE)
        selectLayout.showTitle = showTitle
        if (savedInstanceState != null) {
            savedSearchState = SearchViewRestoreData(savedInstanceState)
        }
        // savedSearchState is set above before restoreState runs, so subclasses can already read
        // it.
        restoreState(savedInstanceState)

        // Registered with this fragment as the lifecycle owner, so the dispatcher drops it when
        // the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            AppPickerBackCallback(0, this)
        )
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val searchView = searchView
        // Searching means the live search view is expanded. With no live view, the restored state
        // decides, and a null restored state counts as not searching.
        val isSearching =
            if (searchView != null) !searchView.isIconified else savedSearchState?.isIconified == false
        val searchText =
            if (searchView != null) searchView.query.toString() else savedSearchState?.query.orEmpty()
        outState.putBoolean(KEY_SEARCHING_STATUS, isSearching)
        outState.putString(KEY_SEARCHING_KEYWORD, searchText)
        outState.putBoolean(KEY_ALL_APPS_TITLE, selectLayout.showTitle)
        // Only package names are saved. renderUiState reads them back under the same key to check
        // the items again.
        val selectedList = selectLayout.getSelectedList()
        val selectedPackages = selectedList.map { it.info.packageName }
        outState.putStringArrayList(
            "key_selected_entities",
            ArrayList(selectedPackages)
        )
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun renderUiState(state: AppListState, savedInstanceState: Bundle?) {
        if (state is AppListSuccess) {
            (activity as DwAppCompatActivity?)?.setBottomBarVisibility(View.GONE)

            // Saved selections come first. The launching intent's "extra_selected_entities" is
            // used only when nothing was saved or the saved list is empty.
            var restoredString =
                savedInstanceState?.getStringArrayList("key_selected_entities")
                    ?: java.util.ArrayList()

            if (restoredString.isEmpty()) {
                val intent = activity?.intent
                restoredString =
                    intent?.getStringArrayListExtra(("extra_selected_entities")) ?: java.util.ArrayList()
            }

            // A category's package in the list checks every child, and otherwise each child is
            // checked on its own package. For example, with list [c, b] and category c holding
            // apps a and b, both a and b are checked.
            if (restoredString.isNotEmpty()) {
                state.items.forEach { entity ->
                    if (entity is CategoryAppData) {
                        val parentMatch =
                            restoredString.contains(entity.info.packageName)
                        entity.appInfos.forEach { childApp ->
                            childApp.setChecked(
                                parentMatch || restoredString.contains(
                                    childApp.info.packageName
                                )
                            )
                        }
                    } else if (entity is AppInfoData) {
                        entity.setChecked(restoredString.contains(entity.info.packageName))
                    }
                }
                restoredString.clear()
                selectLayout.updateAppList(state.items, true)
                updateSelectionTitle()
            } else {
                selectLayout.updateAppList(state.items, false)
                updateSelectionTitle()
            }

            // The select-all checkbox is turned on only when there are items to select.
            if (state.items.isEmpty()) {
                (activity as AppPickerActivity).selectableTitle?.setSelectAllCheckBox(false)
            } else {
                (activity as AppPickerActivity).selectableTitle?.setSelectAllCheckBox(true)
            }
        } else if (state is AppListLoading) {
            (activity as DwAppCompatActivity?)?.setBottomBarVisibility(View.VISIBLE)
        }
    }

    /**
     * Redraws the title with the checked count and with whether every visible item in the current
     * query is checked. The walk stops at the first visible unchecked item. An empty or null
     * queried list counts as all checked.
     */
    fun updateSelectionTitle() {
        val baseAppPickerActivity =
            (activity as AppPickerActivity?) ?: return

        val selectableTitle = baseAppPickerActivity.selectableTitle
        if (selectableTitle != null) {
            val totalCheckCount = selectLayout.getSelectedList().size
            val state = selectLayout
            var hasUncheckedItem = false
            val filteredList = state.getQueriedList()
            if (filteredList == null || filteredList.isEmpty()) {
                hasUncheckedItem = false
            } else {
                // Hidden apps are skipped, and so are categories with no visible match. For
                // example, with [A checked, B unchecked and hidden], B is skipped and the title
                // shows everything selected.
                l7@ for (pickerItem in filteredList) {
                    // A category counts when its label matches the query and it is not hidden.
                    // Otherwise it needs at least one child that matches the query and is not
                    // hidden.
                    if (pickerItem is CategoryAppData) {
                        // A matching, unflagged group counts by itself; otherwise one of its matching children must
                        if (!AppPickerSelectLayout.matchesQuery(pickerItem.label.orEmpty(), state.searchQuery) ||
                            pickerItem.isHidden
                        ) {
                            val childApps =
                                pickerItem.appInfos
                            if (childApps.isEmpty()) {
                                continue@l7
                            }
                            var hasMatchingChild = false
                            for (childApp in childApps) {
                                // Children are assumed to be AppInfoData; anything else
                                // throws.
                                val selectableApp = childApp as AppInfoData
                                if (state.matchesItem(selectableApp) && !selectableApp.isHidden) {
                                    hasMatchingChild = true
                                    break
                                }
                            }
                            if (!hasMatchingChild) {
                                continue@l7
                            }
                        }
                    } else if (pickerItem is AppInfoData && pickerItem.isHidden) {
                        continue@l7
                    }
                    // A checked app, or a category whose apps are all checked, is not unchecked.
                    if (pickerItem.isChecked) {
                        continue@l7
                    }
                    hasUncheckedItem = true
                    break@l7
                }
            }

            selectableTitle.updateSelection(totalCheckCount, !hasUncheckedItem)
            // The select-all checkbox follows whether the queried list has any items. Unlike the
            // loop above, this assumes the list is non-null.
            val hasItems = !selectLayout.getQueriedList().isEmpty()
            selectableTitle.setSelectAllCheckBox(hasItems)
        }
        // Runs even when the activity has no SelectableTitle. It is skipped only when the fragment
        // is detached.
        baseAppPickerActivity.refreshActionBar()
    }

    /** Shows the app list state of the picker's view model (loading, or the apps to pick from). */
    fun collectMultipleSelections(state: Any?, savedInstanceState: Bundle?) {
        if (state is AppListState) {
            renderUiState(state, savedInstanceState)
        }
    }

    companion object {
        @Suppress("ktlint:standard:property-naming")
        private const val KEY_SEARCHING_STATUS = "key_searching_status"

        @Suppress("ktlint:standard:property-naming")
        private const val KEY_SEARCHING_KEYWORD = "key_searching_keyword"

        @Suppress("ktlint:standard:property-naming")
        private const val KEY_ALL_APPS_TITLE = "key_all_apps_title"
    }
}
