/*
 * Lists the PreferredSettingModule implementation classes under an explicitly fixed JVM class
 * name.
 */
@file:JvmName("PreferredSettingModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting

internal val preferredSettingModules: List<Class<out PreferredSettingModule>> = listOf(
    V15PreferredSettingModule::class.java
)
