package app.summary.preload

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment

/**
 * Keeps the end of the all-apps list above the navigation bar and the keyboard ([kind] 29): the
 * list's footer grows by the bottom inset.
 */
class ListInsetsListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val fragment: AllSummaryListFragment,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
        fragment.getSummaryAdapter()?.let { adapter ->
            if (adapter.extraHeight != bottom) {
                adapter.extraHeight = bottom
                adapter.notifyItemChanged(adapter.itemCount - 1)
            }
        }
        return insets
    }
}
