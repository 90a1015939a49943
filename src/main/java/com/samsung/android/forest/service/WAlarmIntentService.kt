package com.samsung.android.forest.service

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.core.AppTaskHost
import app.forest.util.AlarmTaskDispatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WAlarmIntentService : Hilt_WAlarmIntentService() {
    @Inject
    lateinit var appTaskHost: AppTaskHost

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            "com.samsung.android.forest.common.util.alarm.WALARM_EXPIRED" -> {
                // Filled by the coroutine, read once it has completed.
                var taskIntent: Intent? = null
                // The handler also runs if this is cancelled. taskIntent then stays null, so no
                // alarm is forwarded, but the service still stops.
                lifecycleScope.launch {
                    taskIntent = AlarmTaskDispatcher.prepareTaskIntent(this@WAlarmIntentService)
                }.invokeOnCompletion {
                    taskIntent?.let { appTaskHost.onReceivingAlarm(intent, it) }
                    stopSelf(startId)
                }
            }
            else -> {
                // Any other action stops this start immediately.
                stopSelf(startId)
            }
        }


        // Expired alarms are not redelivered if the process dies mid-dispatch.
        return START_NOT_STICKY
    }
}
