/*
 * Handles a click according to the action code fixed at construction. Code 0 shows a usage-access
 * permission dialog anchored to the clicked view. Code 1 opens the dashboard with is_category
 * false, and any other code opens it with is_category true.
 */
package screentime.ui

import android.view.View
import app.forest.queries.PermissionRequestDialog
import app.screens.ScreenId
import app.ui.click.setAnchorWithLayoutListener

/**
 * Helper class to encapsulate specific click handling logic,
 * reducing the size of the main Fragment class.
 */
class HomeScreenClickListener(
    private val fragment: HomeScreenTimeFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickAction) {
            0 ->  {
                val context = fragment.requireContext()
                val screen = ScreenId.SCREEN_WELLBEING_HOME
                val dialog = PermissionRequestDialog(context, "android.permission.PACKAGE_USAGE_STATS", "002", false)
                // The clicked view must be non-null here because the dialog is anchored to it.
                dialog.setAnchorWithLayoutListener(view!!, 6)
                dialog.show()
            }
            1 -> fragment.openDashboard(false)
            else -> fragment.openDashboard(true)
        }
    }
}
