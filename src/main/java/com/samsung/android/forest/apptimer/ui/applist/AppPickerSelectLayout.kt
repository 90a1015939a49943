/*
 * A picker layout that reports the selection as entities: a checked category stands for all its
 * apps, and apps are listed one by one only under categories that are not checked. It also
 * switches the main view title on or off. When it is handed a search view, it subscribes itself to
 * that view's query, submit, state and restore events.
 */
package com.samsung.android.forest.apptimer.ui.applist

import android.content.Context
import android.util.AttributeSet

import androidx.picker.widget.SeslAppPickerSelectLayout

import appdata.SelectableApp
import appdata.SelectableEntity
import appgroup.CategoryEntity
import com.samsung.android.forest.common.view.AppListSearchView
import picker.LayoutAction
import picker.LayoutListener
import picker.LayoutRestoreListener

class AppPickerSelectLayout(context: Context, attrs: AttributeSet?) :
    SeslAppPickerSelectLayout(
        context,
        attrs,
        DEFAULT_INDEX
    ) {

    var showTitle = true

    /**
     * Checked categories come first, followed by checked apps from unchecked categories. For
     * example, category A checked with three apps and category B unchecked with app x checked
     * gives [A, x]. Entries that are not a CategoryEntity are never included, and each read builds
     * a new list.
     */
    val selectedList: ArrayList<SelectableEntity>
        get() {
            val selected = getSelectedCategories()
            val apps = getSelectedApps()

            val finalList = ArrayList<SelectableEntity>(selected + apps)
            return finalList
        }

    /**
     * showTitle is already set here because its declaration comes before this block, so the title
     * starts as null.
     */
    init {
        updateTitle()
    }

    private fun getSelectedApps(): List<SelectableApp> {
        val finalList = arrayListOf<SelectableApp>()

        appDataList.forEach { entity ->
            if (entity !is CategoryEntity) return@forEach
            if (!entity.isChecked()) {
                entity.children.forEach { child ->
                    if (child.isChecked()) finalList.add(child)
                }
            }
        }
        return finalList
    }

    private fun getSelectedCategories(): List<SelectableEntity> = arrayListOf<SelectableEntity>()
        .apply {
            appDataList.forEach { entity ->
                if (entity is CategoryEntity && entity.isChecked())
                    add(entity)
            }
        }

    fun setAllChecked(selected: Boolean) {
        setStateAll(selected)
    }

    /**
     * True for an empty data list, or when no category and no app under an unchecked category is
     * checked.
     */
    fun isNothingSelected(): Boolean =
        appDataList.isEmpty() || selectedList.isEmpty()

    /**
     * Changing showTitle has no effect until this runs again. true passes null and false passes an
     * empty string.
     */
    fun updateTitle() {
        setMainViewTitle(
            if (showTitle) {
                null
            } else {
                ""
            }
        )
    }

    private var searchView: AppListSearchView? = null
    /**
     * Setting a non-null view registers four listeners on it, while setting null only clears the
     * field.
     */
    var appListSearchView: AppListSearchView?
        get() = searchView
        set(value) {
            searchView = value
            value?.onQueryTextChangedListeners?.add(LayoutListener(this, 0))
            searchView?.onQueryTextSubmitListeners?.add(LayoutAction(0, this))
            searchView?.onSearchStateChangedListeners?.add(LayoutListener(this, 1))
            searchView?.onRestoreSavedStateListeners?.add(LayoutRestoreListener(0, this))
        }

    companion object {
        /**
         * Passed as the third constructor argument of the base layout.
         */
        const val DEFAULT_INDEX = 0
    }
}
