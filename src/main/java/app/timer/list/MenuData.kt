/*
 * Holds a menu and its delete item; equality, hash and text use only the menu.
 */
package app.timer.list

import android.view.Menu
import android.view.MenuItem

class MenuData {
    var menuItem : MenuItem? = null
    lateinit var menu : Menu

    /** The delete item of the menu (= [menuItem]). */
    var deleteItem: MenuItem?
        get() = menuItem
        set(value) {
            menuItem = value
        }
    /**
     * menu is lateinit, so equals, hashCode and toString throw if it was never set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuData) return false

        if (menu != other.menu) return false

        return true
    }

    override fun hashCode(): Int {
        return menu.hashCode()
    }

    override fun toString(): String {
        return "MenuData(menu=$menu)"
    }
}
