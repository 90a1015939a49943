/*
 * Closes the dialog and sets the pin to an empty string. For requestType 0 it finishes the
 * activity with result 0, and any other type asks for the passcode again.
 */
package app.parental

import android.content.DialogInterface
import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity

class DismissConfirmDialogAction(
    private val dialog: DialogInterface,
    private val activity: ParentalControlConfirmActivity,
    private val requestType: Int,
) {
    suspend fun run() {
        dialog.dismiss()
        activity.pinViewModel.setPin2("")
        when (requestType) {
            0 -> activity.finishWithResult(0)
            else -> {
                ParentalControlConfirmActivity.requestPasscode(activity, 0)
            }
        }
    }
}
