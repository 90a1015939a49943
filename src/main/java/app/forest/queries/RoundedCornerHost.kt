package app.forest.queries

import android.content.Context
import corner.ListDividerDrawable

/**
 * A view that draws rounded corners over its content. The view's corner drawable is made with the
 * view and handed here once, with the corner color, so the view chooses which corners to round.
 */
interface RoundedCornerHost {
    fun configureCorners(context: Context, drawable: ListDividerDrawable, flags: Int)
}
