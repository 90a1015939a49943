/*
 * Turns the result of a launched confirmation screen into this activity's own result. For
 * requestType 0 it reads result_code and result_message from the returned intent, logs them, and
 * maps code 0 to RESULT_OK and any other code to RESULT_CANCELED. Other request types pass the
 * result code through unchanged.
 */
package app.parental

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity
import app.logging2.LogHelper

class ParentalConfirmResultCallback(
    private val activity: ParentalControlConfirmActivity, private val requestType: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(data: ActivityResult) {
        when (requestType) {
            0 -> {
                val resultIntent = data.data
                // A missing intent or extra makes the code 1, which counts as a failure.
                val code = resultIntent?.getIntExtra("result_code", 1) ?: 1
                val msg = resultIntent?.getStringExtra("result_message") ?: ""
                LogHelper.infoTagged(activity.TAG, "confirmWithPCLauncher's code = $code, message = $msg")

                // if code is success (0), the pass is correct
                activity.finishWithResult(if (code == 0) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            }

            else -> {
                activity.finishWithResult(data.resultCode)
            }
        }
    }
}
