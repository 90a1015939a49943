/*
 * Packs several unrelated suspending operations into one two-argument function type and picks the
 * branch by caseIndex, which is fixed at construction. Each branch takes its inputs from p1, p2,
 * the stored receiver or the stored argument and casts them to the types it expects. Pairing an
 * index with the wrong values therefore throws a ClassCastException. Case 1 returns a built
 * DeviceCluster. Every other case acts for its effect and returns Unit: it either refreshes a push
 * token or sends a widget event to a renderer or to a session's widget session.
 */
package app.receiver

import android.os.Bundle
import android.util.Log
import app.home.DeviceCluster
import app.log.LogTags
import app.session.MultiProcessSession
import app.timer.ui.StatusState
import app.coroutine2.ArityLambda
import app.widget.InsertAllLambda
import app.widget.WidgetRenderer
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.receiver.PushEventReceiver

internal class PushEventLambda(
    internal val caseIndex: Int,
    internal var receiver: Any?,
    internal val argument: Any?,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {

            // Ignores p1 and p2 and refreshes the push token using the stored token string.
            0 -> {
                val p = receiver as PushEventReceiver
                val token = argument as String
                p.setPushTokenToLocalUseCase.refreshPushToken(token)
                Unit
            }

            1 -> {
                val serial = p1 as DeviceSerial
                val devices = p2 as List<DeviceModel>
                // find returns the first device whose serial equals the given one, or null. Null
                // gives a null machineDevice and a default StatusState.
                val machineDevice = devices.find { it.serial == serial }
                DeviceCluster(
                    isMyDevice = serial.isMyDevice(),
                    machineDevice = machineDevice,
                    statusState = machineDevice?.let { device ->
                        val isMy = device.serial?.isMyDevice() == true
                        StatusState(
                            isOther = !isMy,
                            isMy = isMy,
                            name = device.deviceName,
                            lastSyncTime = device.usageSyncTimestamp,
                        )
                    } ?: StatusState()
                )
            }

            // Cases 2 and 4 wrap the options Bundle in ArityLambda, and case 3 and the else branch
            // wrap the id in InsertAllLambda. Cases 2 and 3 send to a renderer, and the other two
            // send to a session's widget session.
            2 -> {
                val renderer = p2 as WidgetRenderer
                val extras = argument as Bundle
                renderer.sendEvent(ArityLambda(extras))
                Unit
            }

            3 -> {
                val renderer = p2 as WidgetRenderer
                val appWidgetId = argument as String
                renderer.sendEvent(InsertAllLambda(appWidgetId))
                Unit
            }

            4 -> {
                val session = p2 as MultiProcessSession
                val extras = argument as Bundle
                val msg = "updateAppWidgetOptions-${session.key}"
                Log.d("GWT:MultiProcessSession", "${LogTags.prefix} $msg")
                session.widgetSession.sendEvent(ArityLambda(extras))
                Unit
            }

            else -> {
                val session = p2 as MultiProcessSession
                val appWidgetId = argument as String
                Log.d("GWT:MultiProcessSession", "${LogTags.prefix} runLambda")
                session.widgetSession.sendEvent(InsertAllLambda(appWidgetId))
                Unit
            }

        }
    }
}
