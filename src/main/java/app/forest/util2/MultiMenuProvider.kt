/*
 * Serves as one MenuProvider for several screens, with kind choosing which: 0 is the timer edit
 * fragment, 1 the timer list fragment, 2 the widget settings activity, 3 the password backup
 * fragment and any other value the password input fragment. target is cast to the matching type,
 * so a kind paired with the wrong target fails at that cast. onCreateMenu inflates each screen's
 * menu and hands it to the target, and onMenuItemSelected routes clicks to the target's handler.
 */
package app.forest.util2

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.screens.AppTimersScreen
import app.timer.list.AppTimerListFragment
import app.timer.list.MenuData
import app.widget2.WidgetSettingActivity
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment

class MultiMenuProvider(val kind: Int, val target: Any) : MenuProvider {

    /**
     * Returns whether the click was handled; kind 2 always reports true.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (kind) {
            0 -> (target as AppTimerSetFragment).handleMenuItem(menuItem)
            1 -> {
                val fragment = target as AppTimerListFragment
                val itemId = menuItem.itemId
                var handled = true
                if (itemId == R.id.menu_delete_app_timers) {
                    fragment.timerAdapter?.setSelectionMode(true)
                    AppTimersScreen.instance.insertLog(AppTimersScreen.selectionModeEvent)
                } else if (itemId == R.id.menu_add_timer) {
                    val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER_SET")
                    // Observer id -1 is the value the edit screen treats as a new timer.
                    intent.putExtra("android.app.usage.extra.OBSERVER_ID", -1)
                    fragment.startActivity(intent)
                    AppTimersScreen.instance.insertLog(AppTimersScreen.addAppTimerEvent)
                } else {
                    // Unknown ids report false, so other menu handlers can take them.
                    handled = false
                }
                handled
            }
            2 -> {
                (target as WidgetSettingActivity).handleMenuItem(menuItem)
                true
            }
            3 -> (target as PasswordBackUpFragment).onMenuItemSelected(menuItem.itemId)
            else -> (target as PasswordInputFragment).handleMenuClick(menuItem.itemId)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> {
                menuInflater.inflate(R.menu.menu_app_timer_set, menu)
                val fragment = target as AppTimerSetFragment
                fragment.menu = menu
                fragment.updateMenuVisibility()
                // The delete-selected item starts hidden in this menu.
                fragment.menu?.findItem(R.id.menu_delete_selected_app_timers)?.setVisible(false)
            }
            1 -> {
                menuInflater.inflate(R.menu.menu_app_timer, menu)
                val fragment = target as AppTimerListFragment
                val menuData = MenuData()
                menuData.menu = menu
                menu.findItem(R.id.menu_add_timer)
                menuData.deleteItem = menu.findItem(R.id.menu_delete_app_timers)
                fragment.menuData = menuData
            }
            2 -> {
                menuInflater.inflate(R.menu.menu_widget_setting, menu)
            }
            3 -> {
                menuInflater.inflate(R.menu.menu_set_pin, menu)
                val fragment = target as PasswordBackUpFragment
                fragment.menu = menu
                fragment.updateMenu()
            }
            else -> {
                // Kind 3 and any other kind share the same menu resource but hand it to different
                // fragments.
                menuInflater.inflate(R.menu.menu_set_pin, menu)
                val fragment = target as PasswordInputFragment
                fragment.menu = menu
                fragment.updateMenu()
            }
        }
    }
}
