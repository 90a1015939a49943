/*
 * Starts the given intent as a foreground service through the context.
 */
package app.launch

import android.content.Context
import android.content.Intent

object ServiceStarter {
    fun startForeground(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }
}
