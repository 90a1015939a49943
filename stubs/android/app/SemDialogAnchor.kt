/*
 * Stand-in (stubs/) for the vendor framework's Dialog.semSetAnchor (android-all lacks it), which
 * shows a dialog as a pop-up next to an anchor on large screens instead of centred: the dialog's
 * window is placed at the anchor point, or below (align 0) or above (align 1) the anchor view.
 */
@file:JvmName("SemDialogAnchor")

package android.app

import android.view.Gravity
import android.view.View

/** Places the dialog's window with its top-left corner at screen point ([x], [y]). */
fun Dialog.semSetAnchor(x: Int, y: Int) {
    val window = window ?: return
    val attributes = window.attributes
    attributes.gravity = Gravity.TOP or Gravity.START
    attributes.x = x
    attributes.y = y
    window.attributes = attributes
}

/** Places the dialog below ([align] 0) or above (any other value) [anchor], aligned to its start. */
fun Dialog.semSetAnchor(anchor: View, align: Int) {
    val location = IntArray(2)
    anchor.getLocationOnScreen(location)
    val dialogHeight = window?.decorView?.height ?: 0
    val y = if (align == 0) location[1] + anchor.height else location[1] - dialogHeight
    semSetAnchor(location[0], y.coerceAtLeast(0))
}
