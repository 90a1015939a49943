// Stands in for the vendor app-picker library's SeslAppPickerSelectLayout (not served by any
// registry): a checkable list of apps and app categories, with a header slot, a title, a strip of
// the selected apps, search filtering and an empty text, built on RecyclerView.
package androidx.picker.widget

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.picker.model.AppData
import androidx.picker.model.AppInfo
import androidx.picker.model.AppInfoData
import androidx.picker.model.CategoryAppData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.R

/**
 * Lists [AppData] items: a [CategoryAppData] as a checkable header followed by its apps, an
 * [AppInfoData] as a checkable row. A tap on a row toggles it; toggling a category toggles all its
 * apps. The checked apps are also shown in a strip above the list while [n] has made it visible.
 */
open class SeslAppPickerSelectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The list view; exposed so the host can add scrolling behaviour to it. */
    val appPickerStateView: SeslAppPickerListView = SeslAppPickerListView(context)

    /** Shown in place of the list when there is nothing to show. */
    val emptyView: TextView = TextView(context)

    private val headerContainer = FrameLayout(context)
    private val titleView = TextView(context)
    private val selectedStrip = SeslAppPickerGridView(context)
    private val rows = ArrayList<AppData>()
    private val items = ArrayList<AppData>()
    private var query = ""
    private var selectedListVisible = false
    private var stateChangeListener: ((AppData, Boolean) -> Unit)? = null

    /** The items last given to [submitList], in order; categories carry their apps. */
    val appDataList: List<AppData>
        get() = items

    /** Whether the layout draws its items; lists submitted before are drawn once it is set. */
    var isReady: Boolean = false
        set(value) {
            field = value
            if (value) t()
        }

    init {
        orientation = VERTICAL
        addView(headerContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        selectedStrip.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        selectedStrip.seslSetFillBottomEnabled(false)
        selectedStrip.visibility = GONE
        // A tap on a selected app unchecks it.
        selectedStrip.setOnItemClickEventListener { _, appInfo ->
            setItemChecked(appInfo, false)
            true
        }
        addView(selectedStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        titleView.setPadding(dp(24), dp(12), dp(24), dp(4))
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        appPickerStateView.layoutManager = LinearLayoutManager(context)
        appPickerStateView.adapter = RowAdapter()
        addView(appPickerStateView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        emptyView.gravity = Gravity.CENTER
        emptyView.setText(R.string.no_apps)
        emptyView.visibility = GONE
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        setMainViewTitle(null)
    }

    /** Puts [view] above the list, in place of any earlier header. */
    fun setHeader(view: View) {
        headerContainer.removeAllViews()
        headerContainer.addView(view)
    }

    /** Shows [title] above the list: null shows the default title, an empty text hides it. */
    fun setMainViewTitle(title: String?) {
        when {
            title == null -> {
                titleView.setText(R.string.all_apps)
                titleView.visibility = VISIBLE
            }
            title.isEmpty() -> titleView.visibility = GONE
            else -> {
                titleView.text = title
                titleView.visibility = VISIBLE
            }
        }
    }

    /** Shows [list] in place of the current items, keeping the current search filter. */
    fun submitList(list: List<AppData>) {
        items.clear()
        items.addAll(list)
        t()
    }

    /**
     * Shows only the items whose label holds one of the space-separated words of [query], ignoring
     * case; a category stays when its label or one of its apps matches. A blank query shows all.
     */
    fun setSearchFilter(query: String?) {
        this.query = query.orEmpty()
        t()
    }

    /** Checks or unchecks every item. */
    fun setStateAll(checked: Boolean) {
        items.forEach { it.setChecked(checked) }
        t()
    }

    /** Checks or unchecks the app of [info], wherever it is listed; returns whether it was found. */
    fun setItemChecked(info: AppInfo, checked: Boolean): Boolean {
        var found = false
        forEachApp { app ->
            if (app.info == info) {
                app.setChecked(checked)
                found = true
            }
        }
        if (found) t()
        return found
    }

    /** Called with the item and its new state after the user checks or unchecks a row. */
    fun setOnStateChangeListener(listener: ((AppData, Boolean) -> Unit)?) {
        stateChangeListener = listener
    }

    /** The checked apps, each once, in list order. */
    fun getCheckedApps(): List<AppInfoData> {
        val checked = LinkedHashMap<AppInfo, AppInfoData>()
        forEachApp { if (it.isChecked) checked.putIfAbsent(it.info, it) }
        return ArrayList(checked.values)
    }

    /** Shows or hides the strip of selected apps above the list. */
    fun n(visible: Boolean) {
        selectedListVisible = visible
        refreshSelectedList()
    }

    /** Redraws the list, the strip of selected apps and the empty text from the current items. */
    fun t() {
        rows.clear()
        for (item in items) {
            if (item is CategoryAppData) {
                val apps = item.appInfos.filter { matches(it.label ?: it.packageName) }
                if (apps.isNotEmpty() || matches(item.label.orEmpty())) {
                    rows.add(item)
                    rows.addAll(apps)
                }
            } else if (matches(item.label ?: item.packageName)) {
                rows.add(item)
            }
        }
        if (!isReady) return
        appPickerStateView.adapter?.notifyDataSetChanged()
        emptyView.visibility = if (rows.isEmpty()) VISIBLE else GONE
        appPickerStateView.visibility = if (rows.isEmpty()) GONE else VISIBLE
        refreshSelectedList()
    }

    private fun refreshSelectedList() {
        val checked = getCheckedApps()
        selectedStrip.Q(checked)
        selectedStrip.visibility = if (selectedListVisible && checked.isNotEmpty()) VISIBLE else GONE
    }

    private fun matches(label: String): Boolean {
        val words = query.split(" ").map { it.trim() }.filter { it.isNotEmpty() }
        return words.isEmpty() || words.any { label.contains(it, ignoreCase = true) }
    }

    private inline fun forEachApp(action: (AppInfoData) -> Unit) {
        for (item in items) {
            when (item) {
                is CategoryAppData -> item.appInfos.forEach(action)
                is AppInfoData -> action(item)
            }
        }
    }

    private fun onRowToggled(item: AppData) {
        val checked = !item.isChecked
        item.setChecked(checked)
        // An app listed twice (under two categories) keeps one state.
        if (item is AppInfoData) forEachApp { if (it.info == item.info) it.setChecked(checked) }
        t()
        stateChangeListener?.invoke(item, checked)
    }

    private fun loadIcon(packageName: String): Drawable? {
        if (packageName.isEmpty()) return null
        return try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = if (rows[position] is CategoryAppData) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder(parent.context, viewType == 1)

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = rows[position]
            holder.label.text = item.label ?: item.packageName
            holder.icon.setImageDrawable(item.icon ?: if (item is AppInfoData) loadIcon(item.packageName) else null)
            holder.icon.visibility = if (holder.icon.drawable == null) GONE else VISIBLE
            holder.checkBox.isChecked = item.isChecked
            holder.itemView.setOnClickListener { onRowToggled(item) }
            holder.checkBox.setOnClickListener { onRowToggled(item) }
        }
    }

    private inner class RowHolder(context: Context, category: Boolean) : RecyclerView.ViewHolder(LinearLayout(context)) {
        val checkBox = CheckBox(context)
        val icon = ImageView(context)
        val label = TextView(context)

        init {
            val row = itemView as LinearLayout
            row.orientation = HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.minimumHeight = dp(56)
            row.setPadding(dp(if (category) 16 else 32), 0, dp(16), 0)
            row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            row.addView(checkBox, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            row.addView(icon, LayoutParams(dp(40), dp(40)).apply { marginStart = dp(8); marginEnd = dp(12) })
            row.addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}

/** The list view of a [SeslAppPickerSelectLayout]. */
open class SeslAppPickerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    private var goToTopEnabled = false

    /** Whether a fling towards the top scrolls all the way back to the first item. */
    fun seslSetGoToTopEnabled(enabled: Boolean) {
        goToTopEnabled = enabled
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (goToTopEnabled && velocityY < -GO_TO_TOP_VELOCITY) {
            smoothScrollToPosition(0)
            return true
        }
        return super.fling(velocityX, velocityY)
    }

    private companion object {
        const val GO_TO_TOP_VELOCITY = 12000
    }
}
