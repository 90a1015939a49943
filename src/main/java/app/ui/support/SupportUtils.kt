package app.ui.support

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import app.logging2.LogHelper

/**
 * Screen helpers of the about and picker screens: opening the feedback app and the width of the
 * window the app is shown in.
 */
object SupportUtils {
    private const val TAG = "SupportUtils"

    /** The vendor's feedback ("contact us") app. */
    const val FEEDBACK_PACKAGE = "com.samsung.android.voc"

    /** Opens the feedback app; nothing happens (but a log line) when it is not installed. */
    @JvmStatic
    fun startFeedback(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(FEEDBACK_PACKAGE)
        if (intent == null) {
            LogHelper.errorTagged(TAG, "feedback app not found")
            return
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Width in pixels of the window [context] shows its content in. */
    @JvmStatic
    fun getWindowWidth(context: Context): Int =
        context.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.width()
}
