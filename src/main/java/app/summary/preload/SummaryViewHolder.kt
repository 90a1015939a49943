/*
 * Holds one summary row's binding and adapter, plus the icon-loading job that the adapter sets on
 * bind and cancels on recycle. The title shows the full text when the query is null or empty.
 * Otherwise it shows SearchHighlighter's highlighted version, with a null full text passed as
 * empty.
 */
package app.summary.preload

import androidx.recyclerview.widget.RecyclerView
import app.binding.SummaryBinding
import kotlinx.coroutines.Job
import app.ui.click.ClickDispatcher
import app.ui.click.SearchHighlighter

class SummaryViewHolder(
    val adapter: SummaryAdapter,
    val binding: SummaryBinding
) : RecyclerView.ViewHolder(binding.root) {

    var loadJob: Job? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(25, adapter, this))
    }

    fun bindSummaryText(text: String?, fullText: String?) {
        val textView = binding.titleText
        textView.text = if (text.isNullOrEmpty()) {
            fullText
        } else {
            SearchHighlighter.getHighlightedTitle(text, textView.context, fullText.orEmpty(), textView)
        }
    }
}
