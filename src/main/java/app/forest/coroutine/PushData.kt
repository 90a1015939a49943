/*
 * Pairs a push type with the id of the sending device.
 */
package app.forest.coroutine

internal data class PushData(val pushType: PushType, val senderDeviceId: String) {
    override fun toString(): String = "Data(pushType=$pushType, senderDeviceId=$senderDeviceId)"
}
