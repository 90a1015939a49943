package bindingutil

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Lookups the hand-written view bindings use to find their views.
 */
object ViewBindingUtils {
    /**
     * The descendant of [rootView] with the id, or null; [rootView] itself is not matched.
     */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? =
        ViewBindings.findChildViewById(rootView, id)
}
