/*
 * Runs as a one-shot started service for the three forwarded actions. An update starts
 * CategoryTask with argument 1 on a new thread, a clear schedules CategoryTask with argument 0 to
 * run 60 seconds later, and initialize checks device support on the calling thread. After dispatch
 * the service stops itself and returns START_NOT_STICKY, so the background thread or executor
 * finishes the work after the service has stopped.
 */
package com.samsung.android.forest.common.scpm

import consumer.CategoryTask
import consumer.ScpmConsumer
import logging.Logger
import debug.DebugLogger
import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

open class CategoryDataService : Service() {

    @JvmField
    val logTag: String = javaClass.simpleName
    override fun onBind(intent: Intent?): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or action returns without calling stopSelf.
        if(null == intent || null == intent.action) {
            return Service.START_NOT_STICKY
        }
        val action = intent.action ?: return START_NOT_STICKY
        Logger.info(logTag, "action : $action")
        when (action) {
            "com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA" -> {
                // handle new data came.
                Thread(CategoryTask(this, 1)).start()
                Logger.info(logTag, "handleUpdate thread started.")
            }
            "com.samsung.android.forest.common.database.scpm.INITIALIZE" -> {
                // handle initial checkup
                checkDeviceSupport()
            }
            "com.samsung.android.scpm.policy.CLEAR_DATA" -> {
                // handle reset
                val executor = Executors.newSingleThreadScheduledExecutor()
                executor.schedule(CategoryTask(this, 0), 60, TimeUnit.SECONDS)
                // shutdown refuses new tasks, but by the executor's default policy the task
                // already scheduled still runs when its delay ends.
                executor.shutdown()
            }
            else -> {
                Logger.error(logTag, "unexpected intent $action. quit service")
            }
        }
        // stopSelf without a startId stops the service even if another start request arrived in
        // the meantime.
        stopSelf()
        return START_NOT_STICKY;
    }

    /**
     * Only a false result from isSupported leads to a log entry and a reset of the consumer; on
     * supported devices the call does nothing.
     */
    fun checkDeviceSupport() {
        val scpmConsumer:ScpmConsumer = ScpmConsumer(applicationContext)
        if (!scpmConsumer.isSupported(applicationContext)) {
            // device doesn't support SCPM; reset the consumer
            Logger.error(logTag, "this device doesn't support SCPM consumer")
            DebugLogger.log(applicationContext, "this device doesn't support SCPM consumer")
            scpmConsumer.reset(applicationContext)
        }
    }

    companion object {
        const val initialCode = 0
    }

}
