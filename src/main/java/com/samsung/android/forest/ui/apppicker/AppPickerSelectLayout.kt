/*
 * Extends the library app picker layout with a query filter and check-state handling for grouped
 * and single apps. A search view, once attached, passes its events to listener objects built
 * around this layout. searchQuery then drives getQueriedList, matchesItem and setAllChecked, and
 * an empty query means no filter. Before submitting a new list, updateAppList carries the checked
 * apps of the current appDataList over to it through getSelectedList. A checked group stands for
 * all its children, both when the selection is read and when it is carried over.
 */
package com.samsung.android.forest.ui.apppicker

import android.content.Context
import android.util.AttributeSet
import androidx.picker.widget.SeslAppPickerSelectLayout
import app.savedstate.BackgroundTask
import apppicker.AppPickerStateListener
import com.samsung.android.forest.ui.view.AppListSearchView
import androidx.picker.model.AppData
import androidx.picker.model.AppInfoData
import androidx.picker.model.CategoryAppData

class AppPickerSelectLayout : SeslAppPickerSelectLayout {
    private var appListSearchView: AppListSearchView? = null
    /**
     * Read only by updateTitle: true passes null to setMainViewTitle and false passes an empty
     * string. A change shows only after updateTitle is called again.
     */
    var showTitle = true
    var searchQuery: String = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Property initializers have already run here, so the constructor applies the default
        // showTitle of true.
        updateTitle()
    }

    fun getAppListSearchView(): AppListSearchView? = appListSearchView

    /**
     * Each call adds the listeners below to the given view. A null view only clears the field.
     */
    fun setAppListSearchView(searchView: AppListSearchView?) {
        appListSearchView = searchView
        searchView?.onQueryTextChangedListeners?.add(AppPickerStateListener(this, 0))
        appListSearchView?.onQueryTextSubmitListeners?.add { BackgroundTask(5, this).invoke() }
        appListSearchView?.onSearchStateChangedListeners?.add(
            AppPickerStateListener(
                this,
                1
            )
        )
        // Replays the restored query only when the view was restored open, that is, iconified is
        // false. True or null does nothing, and a null query is passed on as an empty string.
        appListSearchView?.onRestoreSavedStateListeners?.add { iconified, query -> if (iconified == false) AppPickerStateListener(this, 0).invoke(query ?: "") }
    }

    fun updateAppList(data: List<AppData>, forceStateUpdate: Boolean) {
        // With forceStateUpdate, the check flags already in data are kept. Otherwise they are
        // replaced by the current selection, matched on each item's info.
        if (!forceStateUpdate) {
            val selectedList = getSelectedList()
            val selectedPackageInfos = selectedList.map {
                it.info
            }
            data.forEach { packageInfoModel ->
                if (packageInfoModel is CategoryAppData) {
                    // Example: if group G was checked, getSelectedList returned G alone, so every
                    // child of the new G is checked. If only child A was checked, just the new A
                    // is. The group's own flag is left as data has it.
                    val isSelected =
                        selectedPackageInfos.contains(packageInfoModel.info)
                    packageInfoModel.appInfos.forEach { appInfo ->
                        appInfo.setChecked(if (isSelected) true else selectedPackageInfos.contains(appInfo.info))
                    }
                } else if (packageInfoModel is AppInfoData) {
                    packageInfoModel.setChecked(selectedPackageInfos.contains(packageInfoModel.info))
                }
            }
        }

        // The empty text and the strip of selected apps follow the new list.
        submitList(data)
    }

    fun updateTitle() {
        setMainViewTitle(
            if (this.showTitle) {
                null
            } else {
                ""
            }
        )
    }

    /**
     * A blank query returns appDataList itself, not a filtered copy. A group is kept whole when
     * its label or any child's label matches. Items that are neither a group nor a
     * AppInfoData are dropped.
     */
    fun getQueriedList(): List<AppData> {
        if (searchQuery.isEmpty()) return appDataList
        val list = mutableListOf<AppData>()
        appDataList.forEach { info ->
            val matched = if (info is CategoryAppData) {
                // A null group label never matches, so such a group is kept only through a
                // matching child.
                matchesQuery(info.label.orEmpty(), searchQuery) || info.appInfos.any {
                    matchesItem(it)
                }
            } else info is AppInfoData && matchesItem(info)
            if (matched) list.add(info)
        }
        return list
    }

    fun matchesItem(item: AppInfoData): Boolean {
        // While a query is set, an app with no label is never matched.
        val label = item.label ?: return false
        return matchesQuery(label, searchQuery)
    }

    fun getSelectedList(): ArrayList<AppData> {
        // Builds a fresh list on each call. A checked group is added in place of its children, and
        // an unchecked group adds only its checked children.
        val arrayList: ArrayList<AppData> = ArrayList();
        for (appListItem in this.appDataList) {
            if (appListItem is CategoryAppData) {
                if (appListItem.isChecked) {
                    arrayList.add(appListItem);
                } else {
                    for (appInfo in appListItem.appInfos) {
                        if (appInfo.isChecked) {
                            arrayList.add(appInfo);
                        }
                    }
                }
            } else if ((appListItem is AppInfoData) && appListItem.isChecked) {
                arrayList.add(appListItem);
            }
        }

        return arrayList;
    }

    /**
     * With no query, every item is set. Otherwise only items shown by getQueriedList() are set.
     * Inside a group whose label matches, every child is set. Otherwise only the matching children
     * are set.
     */
    fun setAllChecked(isChecked: Boolean) {
        if (searchQuery.isEmpty()) {
            setStateAll(isChecked)
            return
        }
        // Items are set through setItemChecked by their info key, the same key updateAppList
        // matches on.
        getQueriedList().forEach { item ->
            if (item is CategoryAppData) {
                item.appInfos.let { infos ->
                    if (matchesQuery(item.label.orEmpty(), searchQuery)) {
                        infos.forEach { info ->
                            setItemChecked(info.info, isChecked)
                        }
                    } else {
                        infos.forEach { info ->
                            if (matchesItem(info)) {
                                setItemChecked(info.info, isChecked)
                            }
                        }
                    }
                }
            } else if (item is AppInfoData && matchesItem(item)) {
                setItemChecked(item.info, isChecked)
            }
        }
    }

    /**
     * Example for matchesQuery: the query "cam  mail" splits into "cam", "" and "mail". The empty
     * piece is dropped, and a label "Camera" matches on "cam".
     */
    companion object {
        // True if the label contains any of the space-separated words of the query, ignoring case.
        @JvmStatic
        fun matchesQuery(label: String, query: String): Boolean =
            query.split(" ").map { it.trim() }.filter { it.isNotEmpty() }
                .any { label.contains(it, true) }

        const val DEFAULT_INDEX: Int = 0

    }
}
