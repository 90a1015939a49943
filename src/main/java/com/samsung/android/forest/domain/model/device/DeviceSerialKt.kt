package com.samsung.android.forest.domain.model.device

/** Check serial is of self device or not. */
val DeviceSerial.isMyDevice: Boolean get() = this == DeviceSerial.MY_SERIAL

/** Check serial is of self device or not (function form). */
@JvmName("isMyDeviceCall")
fun DeviceSerial.isMyDevice(): Boolean = this == DeviceSerial.MY_SERIAL
