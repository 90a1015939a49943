package app.analytics

import android.util.Log

/** The analytics SDK's debug log: a dropped log's reason. */
object AnalyticsLog {
    @JvmStatic
    fun print(message: String) {
        Log.d("SamsungAnalytics", message)
    }
}
