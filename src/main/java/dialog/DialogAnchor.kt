package dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * On a large screen (smallest width 600dp and up) places this dialog next to [view] and keeps it
 * there when the dialog is laid out again; on a phone the dialog stays where it is.
 */
fun AlertDialog.setAnchorWithLayoutListener(view: View?) {
    app.ui.click.setAnchorWithLayoutListener(this, view, 0)
}
