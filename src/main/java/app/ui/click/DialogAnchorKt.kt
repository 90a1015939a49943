/*
 * Anchors a dialog to a view through semSetAnchor, but only while the dialog is showing or when
 * the smallest screen width is at least 600dp.
 */
@file:JvmName("DialogAnchorKt")

package app.ui.click

import android.app.Dialog
import android.app.semSetAnchor
import androidx.appcompat.app.AlertDialog
import android.view.View

fun setAnchorIfShowing(dialog: AlertDialog, view: View, align: Int) {
    dialog.context.resources.configuration.orientation
    if (dialog.isShowing) {
        dialog.semSetAnchor(view, align)
    }
}

fun Dialog.setAnchorOnTablet(view: Int, align: Int) {
    val config = context.resources.configuration
    if (config.smallestScreenWidthDp >= 600) {
        semSetAnchor(view, align)
    }
}

/**
 * When type is 6 (bit 2 set), the alignment is 0; when it is 1, the alignment is 1. A null view or
 * a narrower screen leaves the dialog unanchored. Otherwise it registers a DeferredLayoutListener
 * on the content root with the same dialog, view and alignment, then anchors at once.
 */
fun setAnchorWithLayoutListener(dialog: AlertDialog, view: View?, type: Int) {
    // Bit 2 of type selects alignment 0, otherwise alignment 1 is used
    val align = if ((type and 2) != 0) 0 else 1
    if (view != null) {
        val config = dialog.context.resources.configuration
        if (config.smallestScreenWidthDp >= 600) {
            val root = dialog.findViewById<View?>(android.R.id.content)?.rootView
            if (root != null) {
                root.addOnLayoutChangeListener(DeferredLayoutListener(dialog, view, align))
            }
            dialog.semSetAnchor(view, align)
        }
    }
}
