package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds the views of a layout by id, as view bindings do. */
object ViewFinder {
    /** The descendant of [root] (or [root] itself) with [id], or null. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** Same as [findChildViewById]. */
    @JvmStatic
    fun findChildView(id: Int, root: View): View? = findChildViewById(id, root)
}
