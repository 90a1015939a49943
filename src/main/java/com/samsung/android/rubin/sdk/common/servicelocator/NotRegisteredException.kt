package com.samsung.android.rubin.sdk.common.servicelocator

/**
 * Thrown by VelmelinSdkSL providers when a lookup's cast fails.
 */
class NotRegisteredException(msg: String) : Exception(msg)
