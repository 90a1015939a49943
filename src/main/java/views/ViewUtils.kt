package views

import android.util.Size
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View helpers and binding adapters of the app's layouts; the visibility adapters and
 * [getViewTop] are the same as [viewutil.ViewUtils]'s.
 */
object ViewUtils {
    /** The view's own size as last laid out. */
    @JvmStatic
    fun getViewSize(view: View): Size = Size(view.width, view.height)

    /** The size of the window the view is shown in (its current bounds). */
    @JvmStatic
    fun getWindowSize(view: View): Size {
        val bounds = view.context.getSystemService(android.view.WindowManager::class.java).currentWindowMetrics.bounds
        return Size(bounds.width(), bounds.height())
    }

    /** The view's top edge within its parent. */
    @JvmStatic
    fun getViewTop(view: View): Int = viewutil.ViewUtils.getViewTop(view)

    /** Binding adapter: shows the view when [visible] is true, removes it from layout otherwise. */
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) = viewutil.ViewUtils.setVisibleOrGone(view, visible)

    /** Binding adapter: shows the view when [visible] is true; otherwise it keeps its space unseen. */
    @JvmStatic
    fun setVisibleOrInvisible(view: View, visible: Boolean) = viewutil.ViewUtils.setVisibleOrInvisible(view, visible)

    /** The descendant of [rootView] with [id], or null. */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /** The theme's background colour as seen from the view. */
    @JvmStatic
    fun getBackgroundColor(view: View): Int = viewutil.ViewUtils.getBackgroundColor(view)
}
