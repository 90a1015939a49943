package views

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard that is open for this view's window. */
fun View.hideKeyboard() {
    val manager = context.getSystemService(InputMethodManager::class.java) ?: return
    manager.hideSoftInputFromWindow(windowToken, 0)
}
