/*
 * Shows a PermissionRequestDialog through a dialog fragment and ties the host activity's lifetime
 * to it. onCreate copies the permission, caller code and anchor coordinates from the intent into
 * fragment arguments, and onCreateDialog builds the dialog from them. Dismissing the dialog or
 * detaching the fragment finishes the activity, and destroying the activity dismisses a dialog
 * that is still shown, so neither outlives the other.
 */
package com.samsung.android.forest.common.base

import activity.PermissionBaseActivity
import activity.PermissionRequestDialog
import util.DialogUtils
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class PermissionRequestDialogActivity : PermissionBaseActivity() {

    private var dialogFragment: PermissionDialogFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taps outside the window do not close the activity; closing goes through the dialog
        // instead.
        setFinishOnTouchOutside(false)

        val intent = intent
        val bundle = intent?.extras

        // Without an intent or extras there is nothing to request, so the activity closes at once.
        if (intent == null || bundle == null) {
            finish()
            return
        }

        val permission =
            bundle.getString("permission")
        val from = intent.getStringExtra("from")
        // 0 is the default, and onCreateDialog treats a 0 on either axis as no anchor.
        val centerX = bundle.getInt("key_dialog_anchor_x", 0)
        val centerY = bundle.getInt("key_dialog_anchor_y", 0)

        val arg = Bundle()
        arg.putString("permission",
            permission
        )
        arg.putInt("key_dialog_anchor_x", centerX)
        arg.putInt("key_dialog_anchor_y", centerY)
        arg.putString("from", from)

        // Reuses the tagged fragment after recreation, which the fragment manager restores with
        // its saved arguments, so only one dialog is shown.
        dialogFragment = supportFragmentManager.findFragmentByTag("permission_dialog") as? PermissionDialogFragment
            ?: PermissionDialogFragment().apply {
                arguments = arg
            }.also { it.show(supportFragmentManager, "permission_dialog") }
    }

    override fun onDestroy() {
        val fragment = dialogFragment

        // Only a fragment in dialog mode is dismissed; dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws once state is saved.
        if (fragment?.showsDialog == true) {
            dialogFragment?.dismissAllowingStateLoss()
        }
        dialogFragment = null
        super.onDestroy()
    }

    /**
     * class for showing permission request dialog and manage dismissing activity along with finish.
     */
    class PermissionDialogFragment : DialogFragment() {

        private lateinit var requestDialog: PermissionRequestDialog

        /**
         * Cancelling closes the dialog, which reaches onDismiss and so also finishes the activity
         * on any configuration change.
         */
        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            if (requestDialog.isShowing) {
                requestDialog.cancel()
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val argument = arguments
            val context = context

            if (argument != null && context != null) {
                // Bundle.getString with a default also returns the default for a stored null, so
                // both values here are non-null.
                val permission = argument.getString(
                    "permission",
                    "android.permission.PACKAGE_USAGE_STATS"
                )
                val from = argument.getString(
                    "from",
                    "002"
                )
                val centerX = argument.getInt("key_dialog_anchor_x", 0)
                val centerY = argument.getInt("key_dialog_anchor_y", 0)

                requestDialog =
                    PermissionRequestDialog(context, permission, from!!, null)
                requestDialog.create()

                // Both coordinates must be non-zero; for example an anchor at (0, 300) leaves the
                // dialog at its default position.
                if (centerX != 0 && centerY != 0) {
                    DialogUtils.setDialogAnchor(requestDialog, centerX, centerY)
                }
            }
            return requestDialog
        }

        /**
         * Any way of closing the dialog, including cancel, ends the host activity.
         */
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            activity?.finish()
        }

        /**
         * Detaching finishes the host too, whether or not onDismiss ran first.
         */
        override fun onDetach() {
            super.onDetach()
            activity?.finish()
        }
    }
}
