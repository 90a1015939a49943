package app.util3

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.about.OpenSourceLicenseActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * App helpers of the about, home and push screens: package info on every platform level, the
 * stored SPS values, the open source licence screen and the data-connection consent dialog.
 */
object AppUtils {
    /**
     * Package info of [packageName] with [flags], through the API the platform level offers; an
     * unknown package throws [PackageManager.NameNotFoundException] (declared for Java callers).
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfoCompat(context: Context, flags: Int, packageName: String): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, flags)
        }

    /** The value the system's SPS store keeps for [key], or null. */
    @JvmStatic
    fun querySpsValue(context: Context, key: String): String? = app.utils.AppUtils.queryValueFromSps(context, key)

    /** Over-scroll stretch (instead of the glow) is the platform's edge effect from Android 12 on. */
    @JvmStatic
    fun isEdgeEffectStretchSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Opens the open source licence screen. */
    @JvmStatic
    fun openOpenSourceLicenseActivity(context: Context) {
        context.startActivity(Intent(context, OpenSourceLicenseActivity::class.java))
    }

    /**
     * Asks whether the app may use the network and suspends until the user answers. Gives back the
     * dialog (its owner dismisses it when it goes away) and true when the user allowed it;
     * cancelling the dialog counts as a refusal.
     */
    @JvmStatic
    suspend fun showBackgroundPermissionDialog(builder: AlertDialog.Builder): Pair<AlertDialog, Boolean> =
        suspendCancellableCoroutine { continuation ->
            lateinit var dialog: AlertDialog
            val answer = { allowed: Boolean ->
                if (continuation.isActive) continuation.resume(dialog to allowed)
            }
            builder.setTitle(R.string.data_connection_dialog_title)
                .setMessage(R.string.data_connection_dialog_message)
                .setPositiveButton(R.string.data_connection_dialog_allow) { _, _ -> answer(true) }
                .setNegativeButton(R.string.data_connection_dialog_deny) { _, _ -> answer(false) }
                .setOnCancelListener { answer(false) }
            dialog = builder.create()
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }
}
