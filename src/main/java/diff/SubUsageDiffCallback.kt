package diff

import androidx.recyclerview.widget.DiffUtil
import app.timer.ui.SubUsageEntry

/** Tells which rows of a usage list stayed (same app or category) and which changed content. */
class SubUsageDiffCallback(
    private val oldItems: List<SubUsageEntry>,
    private val newItems: List<SubUsageEntry>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].target == newItems[newItemPosition].target

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
