package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.IndexItemBaseBinding
import app.timer.ui.SubUsageEntry
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageTarget

/**
 * The most used apps of a usage card: one R.layout.app_usage_item row per [SubUsageEntry] (icon,
 * name, usage), in the order of [items]. The host fills [items] and tells the adapter; a tap on a
 * row hands its entry to [onItemClick]. [isWeekly] tells whether the rows are a week's usage.
 */
class AppListAdapter(
    val isWeekly: Boolean,
    private val onItemClick: (SubUsageEntry) -> Unit,
) : RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    /** The rows; entries that are not SubUsageEntry are not shown. */
    val items: MutableList<Any> = ArrayList()

    class ViewHolder(val binding: IndexItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.app_usage_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = items[position] as? SubUsageEntry ?: return
        val binding = holder.binding
        binding.model = entry
        val target = entry.target
        val packageManager = binding.icon.context.packageManager
        binding.icon.setImageDrawable(
            if (target is UsageTarget.App) {
                runCatching { packageManager.getApplicationIcon(target.pkgName) }.getOrNull()
            } else {
                null
            }
        )
        binding.invalidateAll()
        binding.executePendingBindings()
        binding.root.setOnClickListener { onItemClick(entry) }
    }
}
