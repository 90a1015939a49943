/*
 * Adapts a Kotlin lambda to the layout's menu-item listener, passing each clicked item through and
 * returning its Boolean unchanged.
 */
package app.forest.queries

import android.view.MenuItem
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout

class MenuItemClickAdapter(
    val menuAction: (MenuItem) -> Boolean
) : DividerButtonLayout.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = menuAction(item)
}
