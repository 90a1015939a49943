/*
 * Pairs a class with an AppVersion, compared by value as a data class.
 */
package com.samsung.android.rubin.sdk.common

data class VelmelinModule(val clazz: Class<*>, val version: AppVersion)
