package app.applist

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.core3.CommonUtils
import app.timer.ui.SubUsageEntry
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageTarget

/**
 * The rows of a usage list (most used apps or categories): icon, name and usage. [items] may be
 * replaced by the owner, followed by notifyDataSetChanged. A tap on a row calls [onItemClick]
 * with its entry and position. With [showDivider] the rows are separated by a line.
 */
class AppListAdapter(
    private val showDivider: Boolean,
    private val onItemClick: (SubUsageEntry, Int) -> Unit,
) : RecyclerView.Adapter<AppListAdapter.ViewHolder>() {

    val items = ArrayList<Any>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.usage_item_icon)
        val title: TextView = view.findViewById(R.id.usage_item_title)
        val usage: TextView = view.findViewById(R.id.usage_item_usage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.usage_list_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (showDivider && recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = items[position] as? SubUsageEntry ?: return
        val context = holder.itemView.context
        holder.title.text = entry.title
        holder.usage.text = entry.subtitle
        holder.itemView.contentDescription = "${entry.title}, ${entry.contentDescription}"
        holder.icon.setImageDrawable(
            when (val target = entry.target) {
                is UsageTarget.App -> try {
                    context.packageManager.getApplicationIcon(target.pkgName)
                } catch (e: PackageManager.NameNotFoundException) {
                    context.packageManager.defaultActivityIcon
                }
                is UsageTarget.Category -> CommonUtils.getCategoryDrawable(target.categoryType, context, false)
                else -> null
            }
        )
        holder.itemView.setOnClickListener {
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) onItemClick(entry, adapterPosition)
        }
    }
}
