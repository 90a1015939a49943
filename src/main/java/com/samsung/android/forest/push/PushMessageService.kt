/*
 * Turns start intents into a PushMessage and hands it to PushHandler on the IO dispatcher inside
 * lifecycleScope. A "token_changed" event extra yields PUSH_TOKEN_CHANGED with an empty sender.
 * Otherwise the "data" JSON supplies senderDeviceId and the "pushType" extra names the PushType.
 * Any parse failure or missing piece yields no message and no work, and every path returns
 * START_NOT_STICKY.
 */
package com.samsung.android.forest.push

import log.Logger
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import tag.PushTags
import com.google.gson.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.PushMessage
import message.PushType
import message.PushHandler
import json.Json

class PushMessageService : LifecycleService() {

    companion object {
        @JvmField
        val TAG: String = PushTags::class.java.simpleName
    }

    override fun onBind(intent: Intent): IBinder? {
        // Returning null means clients cannot bind, so the service is only reached through
        // startService.
        super.onBind(intent)
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        var pushMessage: PushMessage? = null

        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.getString("event") == "token_changed") {
                pushMessage = PushMessage(PushType.PUSH_TOKEN_CHANGED, "")
            }
        }

        if (pushMessage == null) {
            pushMessage = try {
                if (intent == null) {
                    null
                } else {
                    val extras = intent.extras
                    if (extras == null) {
                        null
                    } else {
                        val payload = extras.getString("data")
                        // A missing "data" string falls back to an empty JSON object text.
                        val payloadObject = Json.parse(payload ?: "{}").l()
                        val sender = (payloadObject.m.get("senderDeviceId") as c_2).n()
                        val type = extras.getString("pushType")

                        // Without a "pushType" extra there is no message, so the method returns
                        // without launching work.
                        if (type == null) {
                            null
                        } else {
                            Logger.d(TAG, "senderDeviceId[" + Logger.mask(sender) + "] pushType[" + type + "]")
                            // valueOf throws for a name that is not a PushType constant. The catch
                            // below turns that into a null message.
                            PushMessage(PushType.valueOf(type), sender!!)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception during parsing is logged and treated the same as having no
                // message.
                Log.e(TAG, "parsing error.", e)
                null
            }

        }

        if (pushMessage == null) {
            return START_NOT_STICKY
        }
        // Copying into a val lets the coroutine capture a non-null value instead of the mutable
        // var.
        val pushMessage2: PushMessage = pushMessage
        // Launching in lifecycleScope ties the handler job to this service, and the job is
        // cancelled when the service is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            PushHandler.handlePushMessage(
                pushMessage2,
                this@PushMessageService
            )
        }
        // If the process is killed, the system does not restart the service to redeliver this
        // work.
        return START_NOT_STICKY
    }
}
