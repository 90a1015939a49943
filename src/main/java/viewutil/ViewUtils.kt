package viewutil

import android.content.res.Configuration
import android.util.TypedValue
import android.util.Size
import android.view.View
import android.view.WindowManager

/**
 * View helpers shared by the app's custom layouts and its data-binding adapters.
 */
object ViewUtils {
    /**
     * The theme's background color (android:colorBackground) as seen from the view's context; the
     * color rounded corners and paddings are filled with.
     */
    @JvmStatic
    fun getBackgroundColor(view: View): Int {
        val value = TypedValue()
        val theme = view.context.theme
        return if (theme.resolveAttribute(android.R.attr.colorBackground, value, true)) {
            if (value.resourceId != 0) view.context.getColor(value.resourceId) else value.data
        } else {
            view.context.getColor(android.R.color.background_light)
        }
    }

    /** Same as [getBackgroundColor]: the theme background the view draws its corners with. */
    @JvmStatic
    fun resolveBackgroundColor(view: View): Int = getBackgroundColor(view)

    /**
     * The side padding that keeps content at a readable width on wide windows: none below 589 dp,
     * 5 % of the width up to 959 dp, 12.5 % above.
     */
    @JvmStatic
    fun resolveResponsivePadding(view: View): Int {
        val configuration: Configuration = view.resources.configuration
        val widthDp = configuration.screenWidthDp
        val widthPx = widthDp * view.resources.displayMetrics.density
        return when {
            widthDp < 589 -> 0
            widthDp < 960 -> (widthPx * 0.05f).toInt()
            else -> (widthPx * 0.125f).toInt()
        }
    }

    /** The horizontal padding of a responsive layout; see [resolveResponsivePadding]. */
    @JvmStatic
    fun getHorizontalPadding(view: View): Int = resolveResponsivePadding(view)

    /** Binding adapter: shows the view when [visible] is true, removes it from layout otherwise. */
    @JvmStatic
    fun bindVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Binding adapter for a text that is replaced by a progress indicator while [loading]: the
     * text keeps its space but is not shown until loading ends.
     */
    @JvmStatic
    fun bindTextVisibility(view: View, loading: Boolean) {
        view.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    /** Binding adapter: shows the view when [visible] is true, removes it from layout otherwise. */
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) = bindVisibility(view, visible)

    /** Same as [setVisibleOrGone]. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = bindVisibility(view, visible)

    /** Binding adapter: shows the view when [visible] is true; otherwise it keeps its space unseen. */
    @JvmStatic
    fun setVisibleOrInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** Size of the window the view is shown in (known before the view itself is laid out). */
    @JvmStatic
    fun getSize(view: View): Size {
        val bounds = view.context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds
        return Size(bounds.width(), bounds.height())
    }

    /** The view's top edge within its parent. */
    @JvmStatic
    fun getViewTop(view: View): Int = view.top
}
