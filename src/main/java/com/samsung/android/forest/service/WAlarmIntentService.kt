package com.samsung.android.forest.service

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.core.IsEnabledChildFeatureUseCase
import app.forest.util.AlarmTaskDispatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class WAlarmIntentService : Hilt_WAlarmIntentService() {
    @Inject
    lateinit var appTaskHost: IsEnabledChildFeatureUseCase

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            "com.samsung.android.forest.common.util.alarm.WALARM_EXPIRED" -> {
                // Filled by the coroutine, read once it has completed: the alarm work is queued only
                // while the child feature is off. The handler also runs if this is cancelled, and
                // it stops the service either way.
                val childFeatureOn = Ref.BooleanRef()
                lifecycleScope.launch {
                    childFeatureOn.element = appTaskHost.updateChildFeature(false)
                }.invokeOnCompletion {
                    AlarmTaskDispatcher(this@WAlarmIntentService, startId, intent, childFeatureOn)(it)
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
