@file:JvmName("AppVersionKt")

package com.samsung.android.rubin.sdk.common

import android.content.Context

/**
 * Unannotated modules get this, so the filter drops them for any real version.
 */
val UNKNOWN_VERSION = AppVersion("9999.9999")

/**
 * Picks the highest module version not above the running version: modules 1.0, 2.3, 3.0 with "2.5"
 * pick 2.3. If none qualify, null is cast to T.
 */
inline fun <reified T> List<Class<*>>.getLatestModule(velmelinVersion: String, vararg args: Any): T {
    val currentVersion = AppVersion(velmelinVersion)

    val latestModule = map {
        VelmelinModule(it, it.getVelmelinVersion() ?: UNKNOWN_VERSION)
    }.filter {
        // get module whose version is not higher than current version
        it.version <= currentVersion
    }.maxByOrNull {
        it.version
    }

    // Uses the first declared constructor, passing args as given.
    return latestModule?.clazz?.constructors?.firstOrNull()?.newInstance(*args) as T
}

inline fun <reified T> List<Class<*>>.getLatestModule(ctx: Context, vararg args: Any): T {
    val currentVersion = AppVersion(VelmelinVersion(ctx).appVersion)

    val latestModule = map {
        VelmelinModule(it, it.getVelmelinVersion() ?: UNKNOWN_VERSION)
    }.filter {
        // get module whose version is not higher than current version
        it.version <= currentVersion
    }.maxByOrNull {
        it.version
    }

    return latestModule?.clazz?.constructors?.firstOrNull()?.newInstance(*args) as T
}

/**
 * Null when the class has no RequireVelmelin annotation.
 */
fun Class<*>.getVelmelinVersion(): AppVersion? {
    return getAnnotation(RequireVelmelin::class.java)?.let {
        AppVersion(it.version)
    }
}
