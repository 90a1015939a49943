/*
 * Turns a push intent into PushData and passes it to WidgetHelper.onSettingChange on an IO
 * dispatcher. A "token_changed" event becomes PUSH_TOKEN_CHANGED with an empty sender. Any other
 * intent has its "data" extra parsed as a JSON object for senderDeviceId, and its "pushType" extra
 * is mapped by name onto PushEventType. If parsing fails, or pushType or the extras are missing,
 * nothing is launched.
 */
package com.samsung.android.forest.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.lifecycleScope
import upload.UploadAllDataUseCase
import app.forest.coroutine.PushEventType
import app.forest.coroutine.PushData
import app.forest.coroutine.WidgetHelper
import app.logging2.LogHelper
import app.apptimer2.CacheDispatcher
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushMessageService : Hilt_PushMessageService() {

    @Inject
    lateinit var cacheDispatcher: CacheDispatcher

    @Inject
    lateinit var weeklySyncTask: UploadAllDataUseCase

    /**
     * Returning null means clients cannot bind; the service works only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val pushData = when {
            intent?.extras?.getString("event") == "token_changed" -> {
                PushData(PushEventType.PUSH_TOKEN_CHANGED, "")
            }
            else -> {
                null
            }
        } ?: with(TAG) {
            // with(TAG) makes this the tag string, so Log.e below logs under TAG.
            try {
                intent?.extras?.let { bundle ->
                    val dataString = bundle.getString("data") ?:"{}"
                    // When "data" is missing, "{}" parses to an empty object, so senderDeviceId is
                    // null, .asString throws, and the catch turns that into null.
                    val node = JsonParser.parseString(dataString)
                    if (node !is JsonObject) {
                        throw IllegalStateException("Not a JSON Object: $node")
                    }
                    val senderId = node["senderDeviceId"].asString
                    val type = bundle.getString("pushType")
                    type?.let {
                        LogHelper.debugTagged(TAG, "senderDeviceId[${LogHelper.mask(senderId)}] pushType[$it]")
                        // valueOf throws IllegalArgumentException for an unknown name, which the
                        // catch also turns into null.
                        PushData(PushEventType.valueOf(it), senderId!!)
                    }
                }
            } catch (e: Exception) {
                Log.e(this, "parsing error.", e)
                null
            }
        }
        // Both branches return START_NOT_STICKY, so a dropped or interrupted push is never
        // redelivered.
        if (pushData == null) {
            return Service.START_NOT_STICKY
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                WidgetHelper.onSettingChange(this@PushMessageService, pushData)
            }
        }

        return Service.START_NOT_STICKY
    }

    companion object {
        /**
         * The tag comes from WidgetHelper's class name, so this service's log lines appear under
         * that name.
         */
        private val TAG = WidgetHelper::class.java.simpleName


    }
}
