/*
 * Hosts a permission request dialog in an otherwise empty activity. onCreate copies the
 * permission, the origin and the anchor coordinates from the launching intent into a
 * PermissionDialogFragment's arguments and shows it under a fixed tag, or reuses a fragment
 * restored under that tag. The fragment builds a PermissionRequestDialog from those arguments, and
 * its dismiss and detach callbacks finish the host activity, so closing the dialog ends the
 * screen.
 */
package com.samsung.android.forest.widget.setting

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.forest.queries.BaseActivity
import app.forest.queries.PermissionRequestDialog
import app.screens.ScreenId

class PermissionRequestDialogActivity : BaseActivity() {
    private var permissionDialog: PermissionDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false)
        val intent = intent
        val extras = intent?.extras

        // Without extras there is nothing to show, so the activity closes at once.
        if (intent == null || extras == null) {
            finish()
            return
        }

        val permission = extras.getString("permission")
        val fromWhere = intent.getStringExtra("from")
        // Missing anchor extras read as 0, which later leaves the dialog unanchored.
        val xDialogAnchor = extras.getInt("key_dialog_anchor_x")
        val yDialogAnchor = extras.getInt("key_dialog_anchor_y")
        // After recreation the fragment manager restores the fragment with its saved arguments,
        // and reusing it avoids showing a second dialog.
        val restoredDialog =
            supportFragmentManager.findFragmentByTag("permission_dialog") as? PermissionDialogFragment
        if (restoredDialog != null) {
            permissionDialog = restoredDialog
            return
        }
        permissionDialog =
            PermissionDialogFragment()
                .apply {
                    arguments =
                        Bundle().apply {
                            putString("permission", permission)
                            putInt("key_dialog_anchor_x", xDialogAnchor)
                            putInt("key_dialog_anchor_y", yDialogAnchor)
                            putString("from", fromWhere)
                        }
                }
        // Shown under the same tag that the restore lookup searches for.
        permissionDialog!!.show(supportFragmentManager, "permission_dialog")
    }

    override fun onDestroy() {
        // dismissAllowingStateLoss lets the dialog close even after state was saved; the field is
        // then cleared to drop the fragment reference.
        if (permissionDialog != null && permissionDialog!!.showsDialog) {
            permissionDialog!!.dismissAllowingStateLoss()
        }
        permissionDialog = null
        super.onDestroy()
    }

    class PermissionDialogFragment : DialogFragment() {
        private lateinit var requestDialog: PermissionRequestDialog

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            // A configuration change cancels an open dialog; cancelling also dismisses it, which
            // through onDismiss finishes the activity.
            if (requestDialog.isShowing) {
                requestDialog.cancel()
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val bundle = arguments
            val context = context

            if (bundle != null && context != null) {
                // Bundle defaults apply when the key is absent or holds null, so a missing
                // permission extra becomes PACKAGE_USAGE_STATS and a missing origin becomes "002".
                val permission =
                    bundle.getString("permission", "android.permission.PACKAGE_USAGE_STATS")
                val screenId = ScreenId.SCREEN_WELLBEING_HOME
                val fromWhere: String = bundle.getString("from", "002")
                val xDialogAnchor = bundle.getInt("key_dialog_anchor_x")
                val yDialogAnchor = bundle.getInt("key_dialog_anchor_y")
                requestDialog = PermissionRequestDialog(context, permission, fromWhere, false)
                requestDialog.create()
                // Anchoring needs both coordinates to be non-zero; for example, (120, 0) leaves
                // the dialog at its default position.
                if (xDialogAnchor != 0 && yDialogAnchor != 0) {
                    requestDialog.anchorTo(xDialogAnchor, yDialogAnchor)
                }
            }
            return requestDialog
        }

        /**
         * Detach and dismiss both finish the host activity, so the activity does not outlive its
         * dialog.
         */
        override fun onDetach() {
            super.onDetach()
            activity?.finish()
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            activity?.finish()
        }
    }
}
