package binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A two-view binding: the layout's [root] and the one child the screen writes to ([child]);
 * [kind] is the layout's binding index (7: activity_open_source with its opensource_txt).
 */
class BindingHolder(val kind: Int, private val rootView: View, val child: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
