/*
 * Handles a click on the parental-controls card in one of two modes. Mode 0 sends an action intent
 * to a fixed package. Any other mode logs an event and, when the target package is installed,
 * tries three launcher activities in order, stopping at the first that starts. If none starts, or
 * the package is missing, it falls back to HomeParentFragment.openFamilyLink.
 */
package app.home2

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.screens.HomeScreen

class FamilyLinkClickListener(private val parentFragment: HomeParentFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val intent = Intent().apply {
                    action = "com.samsung.android.minormode.action.LAUNCH_DASHBOARD"
                    setPackage("com.samsung.android.minormode")
                }
                parentFragment.context?.startActivity(intent)
            }
            else -> {
                HomeScreen.instance.insertLog(HomeScreen.parentalControlsEvent)
                if (parentFragment.viewModel.packageStateManager
                        .isPackageInstalledAsUser("com.google.android.apps.kids.familylink", null)
                ) {
                    val intent = Intent().apply {
                        action = "android.intent.action.MAIN"
                        addCategory("android.intent.category.LAUNCHER")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    // Tried in this order; the same intent is reused and only its component
                    // changes on each attempt.
                    val activities = arrayListOf(
                        "com.google.android.apps.kids.familylink.flutter.standalone.HomeActivity",
                        "com.google.android.apps.kids.familylink.home.HomeActivity",
                        "com.google.android.apps.kids.familylink.home.HomeActivityV2"
                    )
                    for (activity in activities) {
                        intent.setComponent(ComponentName("com.google.android.apps.kids.familylink", activity))
                        try {
                            // A missing activity throws and the loop moves on to the next name; a
                            // null context (fragment detached) skips the launch but still returns
                            // here, so no fallback runs.
                            parentFragment.context?.startActivity(intent)
                            return
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                    // Reached only when all three names threw ActivityNotFoundException.
                    parentFragment.openFamilyLink()
                    return
                }
                parentFragment.openFamilyLink()
            }
        }
    }
}
