/*
 * Lists the UserProfileModule implementation classes, here only V15UserProfileModule, under the
 * JVM class name UserProfileModuleKt.
 */
@file:JvmName("UserProfileModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal

internal val userProfileModules: List<Class<out UserProfileModule>> = listOf(
        V15UserProfileModule::class.java
)
