package app.forest.queries

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.app.semSetAnchor
import androidx.appcompat.app.AlertDialog
import app.logging2.LogHelper
import com.samsung.android.forest.R

/**
 * Asks the user to grant [permission] to the app and opens the system settings page where it is
 * granted: usage access for PACKAGE_USAGE_STATS, the app's details for anything else. [fromWhere]
 * names the screen that asked (it is logged); with [isRoundedRect] the dialog gets rounded
 * corners.
 */
class PermissionRequestDialog(
    context: Context,
    val permission: String,
    val fromWhere: String,
    val isRoundedRect: Boolean,
) : AlertDialog(context) {

    init {
        setTitle(context.getString(R.string.permission_request_dialog_title))
        setMessage(context.getString(R.string.permission_request_dialog_message))
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { dialog, _ -> dialog.cancel() }
        setButton(BUTTON_POSITIVE, context.getString(R.string.permission_request_dialog_settings)) { _, _ ->
            openPermissionSettings()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isRoundedRect) {
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, context.resources.displayMetrics)
            val background = TypedValue()
            context.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
            window?.setBackgroundDrawable(GradientDrawable().apply {
                cornerRadius = radius
                setColor(background.data)
            })
        }
    }

    /** Opens the settings page where [permission] is granted to this app. */
    fun openPermissionSettings() {
        val packageUri = Uri.fromParts("package", context.packageName, null)
        val action = if (permission == android.Manifest.permission.PACKAGE_USAGE_STATS) {
            Settings.ACTION_USAGE_ACCESS_SETTINGS
        } else {
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
        LogHelper.infoTagged(TAG, "request $permission from $fromWhere")
        try {
            context.startActivity(Intent(action, packageUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // Some platforms take the usage access page without a package.
            context.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** Shows the dialog as a pop-up at screen point ([x], [y]). */
    fun anchorTo(x: Int, y: Int) = semSetAnchor(x, y)

    /** Anchors the dialog to [view] on large screens; see app.ui.click.setAnchorWithLayoutListener. */
    fun setAnchorWithLayoutListener(view: View, type: Int) = app.ui.click.setAnchorWithLayoutListener(this, view, type)

    companion object {
        private const val TAG = "PermissionRequestDialog"
    }
}
