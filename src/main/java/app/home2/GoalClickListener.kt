/*
 * Handles taps on the goal card. Action 0 opens the goal screen through an intent limited to this
 * app's package. Any other action shows a usage-stats permission dialog anchored to the tapped
 * view.
 */
package app.home2

import android.content.Intent
import android.view.View
import app.forest.queries.PermissionRequestDialog
import app.ui.click.setAnchorWithLayoutListener

class GoalClickListener(
    val fragment: HomeGoalFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Open the goal screen
                fragment.requireContext().startActivity(
                    Intent("com.samsung.android.forest.OPEN_GOAL").apply {
                        // Restricts the intent to components in this app's own package, so no
                        // other app can answer the goal action.
                        setPackage(fragment.requireContext().packageName)
                    }
                )
            }
            else -> {
                // Ask for the usage stats permission
            val dialog = PermissionRequestDialog(
                fragment.requireContext(),
                android.Manifest.permission.PACKAGE_USAGE_STATS,
                "002",
                isRoundedRect = false
            )
            dialog.setAnchorWithLayoutListener(v!!, 6)
            dialog.show()
            }
        }
    }
}
