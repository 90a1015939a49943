/*
 * Lists PreferredDeviceModule implementation classes, only V10PreferredDeviceModule, exposed to
 * Java as PreferredDeviceModuleKt.
 */
@file:JvmName("PreferredDeviceModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device

val preferredDeviceModules: List<Class<out PreferredDeviceModule>> = listOf(
    V10PreferredDeviceModule::class.java
)
