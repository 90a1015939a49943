package codec

import android.graphics.Rect

/** Builds the insets (left, top, right, bottom, in pixels) that corner drawers keep free. */
object InsetsFactory {
    fun create(left: Int, top: Int, right: Int, bottom: Int): Rect = Rect(left, top, right, bottom)
}
