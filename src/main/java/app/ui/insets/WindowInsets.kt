package app.ui.insets

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.preference.PreferenceFragmentCompat

/**
 * Keeps the preference list clear of the navigation bar: its bottom inset becomes bottom padding
 * of the list, which scrolls under the bar (clipToPadding off).
 */
fun PreferenceFragmentCompat.setupWindowInsets() {
    val list = listView ?: return
    val basePadding = list.paddingBottom
    list.clipToPadding = false
    ViewCompat.setOnApplyWindowInsetsListener(list) { view, insets ->
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + bottom)
        insets
    }
    ViewCompat.requestApplyInsets(list)
}

/** The same for Java-style callers: `PreferenceInsets.applyInsets(fragment)`. */
object PreferenceInsets {
    fun applyInsets(fragment: PreferenceFragmentCompat) = fragment.setupWindowInsets()
}
