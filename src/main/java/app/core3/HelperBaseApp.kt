package app.core3

import android.app.Dialog
import android.content.Context
import app.logging2.LogHelper
import app.ui.click.ShowDialogCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's part of the R8-merged HelperBase statics: the one shared alert dialog that the network
 * and automatic-time checks show. The merged class (HelperBase.kt, kept out of the build) also held
 * Compose node/channel/multi-map internals, okio and Room helpers, EdgeEffect compat code and the
 * analytics SDK's quota policy; only library copies used those.
 */
abstract class HelperBase {

    companion object {
        const val TAG = "c"

        /** The dialog on screen, or null; a new one replaces and dismisses the old. */
        @JvmField
        var dialog: Dialog? = null

        /**
         * Shows the "no available networks" dialog on the main thread.
         */
        @JvmStatic
        suspend fun runInContext(context: Context): Any? {
            @Suppress("UNCHECKED_CAST")
            return withContext(Dispatchers.Main, ShowDialogCoroutine(context, null, 1) as suspend CoroutineScope.() -> Any?)
        }

        @JvmStatic
        fun dismissDialog()
        {
            try{
                // The field is cleared even when dismiss throws, so a broken dialog is not kept.
                dialog?.dismiss()
            }
            catch (e: Exception) {
                LogHelper.errorTagged(TAG, "dismissDialog exception : $e")
            }
            dialog = null
        }
    }
}
