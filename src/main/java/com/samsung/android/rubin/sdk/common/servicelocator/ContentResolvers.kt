@file:JvmName("ContentResolvers")

package com.samsung.android.rubin.sdk.common.servicelocator

import android.content.ContentResolver

/**
 * The content resolver of the Context a service-locator provider gives (the call form of the
 * contentResolver property).
 */
fun getContentResolver(context: () -> Any?): ContentResolver = context.contentResolver
