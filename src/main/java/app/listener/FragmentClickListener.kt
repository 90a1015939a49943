package app.listener

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.samsung.android.forest.R

/**
 * Click target of a home monitor card while the app may not read usage data (kind 8): asks the
 * user to allow usage data access and, on "Turn on", opens the system's usage access settings for
 * this app (falling back to the general list).
 */
class FragmentClickListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_title_usage_data_off)
            .setMessage(R.string.dialog_message_usage_data_off)
            .setPositiveButton(R.string.turn_on) { _, _ -> openUsageAccessSettings() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun openUsageAccessSettings() {
        val context = fragment.context ?: return
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
    }
}
