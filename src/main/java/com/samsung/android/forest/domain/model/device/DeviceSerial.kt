package com.samsung.android.forest.domain.model.device

/** Defining index of device for current user */
@JvmInline
value class DeviceSerial(val value: Int) {

    /** The serial number, as some callers name it. */
    val v: Int get() = value

    /** Companion instances of [DeviceSerial]. */
    companion object {
        /** This serial is always assigned to self device. */
        val MY_SERIAL = DeviceSerial(0)
    }
}
