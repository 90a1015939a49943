/*
 * Shows search results as rows, with an empty-state row when there are no results, and ends the
 * list with a footer. Rows for apps load their icon in a coroutine launched in the lifecycle
 * scope. Rows for categories take a drawable from CommonUtils. Each holder keeps its load job so
 * that recycling can cancel it. SummaryStateCollector replaces items and title in place and then
 * sends the change notifications.
 */
package app.summary.preload

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.SummaryBinding
import com.bumptech.glide.Glide
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.ui.view.EditableRoundedCornerLinearLayout
import app.core3.CommonUtils
import app.forest.util2.EmptyViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.timer.ui.SubUsageEntry

class SummaryAdapter(val lifecycleScope: LifecycleCoroutineScope, val viewModel: (Any?) -> Any?, val iconLoader: suspend (String) -> Any?, val onDataChanged: ListInitializer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mutated in place by the state collector, which must notify the adapter after every change.
     */
    val items = ArrayList<SubUsageEntry>()
    var footerHeight = 0
    var title: String? = null
    var extraHeight: Int = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        when (viewType) {
            // View type 1 is the "no result" placeholder, which getItemViewType returns only at
            // position 0 of an empty list.
            1 -> {
                return EmptyViewHolder(
                    inflater.inflate(
                        R.layout.no_result_layout,
                        viewGroup,
                        false
                    )
                )
            }

            2 -> {
                val footerView = inflater.inflate(R.layout.fragment_list_footer_layout, viewGroup, false)
                // The layout's own minimum height is recorded here, so binding sets footerHeight
                // plus extraHeight instead of adding to a height that was already raised.
                footerHeight = footerView.minimumHeight

                return FooterViewHolder(footerView)
            }

            else -> {
                val binding = DataBindingUtil.inflate<SummaryBinding>(
                    inflater,
                    R.layout.all_summary_list_item,
                    viewGroup,
                    false
                )
                return SummaryViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SummaryViewHolder) {
            // A position with no item is left unbound, so the footer and placeholder positions
            // never index into items.
            val item = items.getOrNull(position) ?: return
            // The usage (duration or count) beside the name.
            viewHolder.binding.usageText.text = item.subtitle

            when (val target = item.target) {

                is UsageTarget.App -> {
                    // Main.immediate starts the work at once when already on the main thread, and
                    // the job is saved so onViewRecycled can cancel it.
                    viewHolder.loadJob = viewHolder.adapter.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        loadPkgIcon(viewHolder, item, viewHolder.adapter)
                    }
                }

                is UsageTarget.Category -> {
                    viewHolder.binding.apply {
                        model = item
                        viewHolder.bindSummaryText(viewHolder.adapter.title, item.label)

                        val categoryType = target.categoryType
                        if (categoryType != null) {

                            val drawable = CommonUtils.getCategoryDrawable(
                                categoryType,
                                icon.context,
                                false
                            )
                            drawable?.let { icon.setImageDrawable(it) }
                        }
                    }
                }
                else -> Unit
            }
            (viewHolder.itemView as? EditableRoundedCornerLinearLayout)?.updateCornerRadius(
                if (position == items.size - 1) 12 else 0
            )
        } else if (viewHolder is FooterViewHolder) {
            viewHolder.itemView.minimumHeight = footerHeight + extraHeight
        }
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is SummaryViewHolder) {
            with(viewHolder.binding) {
                viewHolder.apply {
                    // Cancelling stops a pending icon load from finishing into a holder that will
                    // be reused for another item, and Glide's clear drops any image request on the
                    // icon view.
                    loadJob?.cancel()
                    loadJob = null
                }
                Glide.with(icon.context).clear(icon)
            }
        }
        super.onViewRecycled(viewHolder)
    }

    override fun getItemCount(): Int {
        // There is always one footer, and an empty list adds one placeholder row: 0 items give 2
        // positions (placeholder, then footer), and 3 items give 4.
        return if (items.size < 1) 2 else 1 + items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer (type 2), so with 3 items position 3 is type 2
        // and positions 0 to 2 are type 0.
        return if (position == getItemCount() - 1) {
            2
        } else {
            if (items.isEmpty() && position == 0) 1 else 0
        }
    }
}
