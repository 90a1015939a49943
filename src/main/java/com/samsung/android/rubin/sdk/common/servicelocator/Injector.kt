/*
 * Extensions on provider lambdas such as those from VelmelinSdkSL.get. Each call invokes the
 * provider anew and casts the result to Context or VelmelinLogger, so a provider that returns
 * anything else makes the cast fail with an exception.
 */
package com.samsung.android.rubin.sdk.common.servicelocator

import android.content.ContentResolver
import android.content.Context
import android.os.Looper
import com.samsung.android.rubin.sdk.common.VelmelinLogger

internal val (() -> Any?).contentResolver: ContentResolver
    get() = this.invoke().let { it as Context }.contentResolver

internal val (() -> Any?).mainLooper: Looper
    get() = this.invoke().let { it as Context }.mainLooper

fun (() -> Any?).e(msg: String) {
    this.invoke().apply { (this as VelmelinLogger).e(msg) }
}

internal fun (() -> Any?).i(msg: String) {
    this.invoke().apply { (this as VelmelinLogger).i(msg) }
}

internal fun (() -> Any?).d(msg: String) {
    this.invoke().apply { (this as VelmelinLogger).d(msg) }
}
