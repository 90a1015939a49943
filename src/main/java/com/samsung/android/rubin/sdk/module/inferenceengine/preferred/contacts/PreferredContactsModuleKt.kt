/*
 * Lists PreferredContactsModule implementation classes, only V15PreferredContactsModule, exposed
 * to Java as PreferredContactsModuleKt.
 */
@file:JvmName("PreferredContactsModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts

val preferredContactsModules = listOf<Class<out PreferredContactsModule>>(
    V15PreferredContactsModule::class.java
)
