@file:JvmName("ServiceLocatorCalls")

package com.samsung.android.rubin.sdk.common.servicelocator

import android.content.ContentResolver

/**
 * The content resolver of the Context a service-locator provider gives (the call form of the
 * contentResolver property).
 */
fun getContentResolver(context: () -> Any?): ContentResolver = context.contentResolver

/**
 * Logs an error through the VelmelinLogger the provider gives.
 */
fun (() -> Any?).logError(msg: String) = e(msg)

/**
 * Logs an info line through the VelmelinLogger the provider gives.
 */
fun (() -> Any?).logInfo(msg: String) = i(msg)
