/*
 * One click listener whose clicklisteners value picks its action. 0 shows a usage-stats permission
 * dialog anchored to the clicked view. Any other value opens an app timer screen for result,
 * unless the profile reports concentration mode with Knox. The isTimerSet flag decides both the
 * logged event and which screen opens.
 */
package app.fragment

import android.content.Intent
import android.view.View
import app.forest.queries.PermissionRequestDialog
import repository.UserProfileInfo
import app.screens.EventId
import app.screens.HomeScreen
import app.screens.ScreenId
import app.ui.click.setAnchorWithLayoutListener
import app.apptimer.AppTimerViewModel

class ApptimerClickListener(
    private val fragment: HomeAppTimerFragment,
    val clicklisteners: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val timerViewModel: AppTimerViewModel
        when (clicklisteners) {
            0 -> {
                val context = fragment.requireContext()
                val callback = ScreenId.SCREEN_WELLBEING_HOME
                val dialog = PermissionRequestDialog(context, "android.permission.PACKAGE_USAGE_STATS", "002", false)
                // The clicked view must be non-null here; !! throws otherwise.
                dialog.setAnchorWithLayoutListener(view!!, 6)
                dialog.show()
            }
            else -> {
                timerViewModel = fragment.timerViewModel
                // In concentration mode with Knox the click does nothing.
                if (!fragment.homeViewModel.userProfileInfo.isConcentrationModeWithKnox()) {
                    HomeScreen.instance.insertLog(if (timerViewModel.isTimerSet) HomeScreen.viewAllAppTimersEvent else HomeScreen.appTimersForFtuEvent)
                    if (timerViewModel.isTimerSet) {
                        // With a timer set, this opens the set-timers screen with observer id -1
                        // and request code 0.
                        fragment.startActivityForResult(Intent("com.samsung.android.forest.OPEN_APPTIMER_SET").apply {
                            putExtra("android.app.usage.extra.OBSERVER_ID", -1)
                        }, 0)
                    } else {
                        // With no timer, this opens the timer screen limited to this app's package
                        // and passes the current device serial value.
                        fragment.startActivityForResult(Intent("com.samsung.android.forest.OPEN_APPTIMER").apply {
                            `package` = fragment.getActivity()?.getPackageName()
                            putExtra("device_id", timerViewModel.deviceSerialState.value.value)
                        }, 0)
                    }
                }
            }
        }
    }

}
