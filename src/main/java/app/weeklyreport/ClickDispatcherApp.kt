package app.weeklyreport

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.activity.AppTimerSelectFragment
import app.forest.util2.ScheduleListAdapter
import app.home2.HomeFragment
import app.home2.HomeRestrictionFragment
import app.screens.AppTimersScreen
import app.ui.click.DialogButtonListener
import com.samsung.android.forest.R
import kotlinx.coroutines.launch
import ui.summary.SummaryFragment

/**
 * The app's click listeners on one target, chosen by kind: 0 the sleep-balancing card's "no sleep
 * recorded" info dialog, 2 shows an edit text's cursor, 3 adds a schedule row, 6 the home
 * purpose icon, 7 opens restrictions, 9 picks the widget's app timer, 12 reloads a usage summary.
 * The merged original is out of the build; its other kinds were library internals.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val balancingView = target as WeeklyBalancingView
                val dialog = AlertDialog.Builder(balancingView.context)
                    .setTitle(balancingView.resources.getString(R.string.weekly_report_balancing_sleep_not_record))
                    .setMessage(balancingView.resources.getString(R.string.weekly_report_balancing_sleep_rule))
                    .setPositiveButton(R.string.settings_wind_down_enable_dialog_ok, DialogButtonListener(1))
                    .create()
                // Centered whatever the builder's default gravity.
                dialog.window?.setGravity(Gravity.CENTER)
                dialog.show()
            }
            2 -> (target as EditText).isCursorVisible = true
            3 -> {
                AppTimersScreen.instance.insertLog(AppTimersScreen.addScheduleEvent)
                (target as ScheduleListAdapter).addNewSchedule()
            }
            6 -> {
                val homeFragment = target as HomeFragment
                homeFragment.lifecycleScope.launch { homeFragment.refreshSelectedDevice() }
            }
            7 -> {
                val fragment = target as HomeRestrictionFragment
                val context = fragment.requireContext()
                context.startActivity(Intent("com.samsung.android.forest.OPEN_RESTRICTION").setPackage(context.packageName))
            }
            9 -> (target as AppTimerSelectFragment).launchAppTimerPicker()
            12 -> (target as SummaryFragment).reload()
            else -> throw IllegalArgumentException("no click listener of kind $kind")
        }
    }
}
