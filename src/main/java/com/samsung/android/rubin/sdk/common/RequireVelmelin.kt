package com.samsung.android.rubin.sdk.common

/**
 * The lowest Velmelin version a module implementation needs. Among a module's implementations the
 * SDK loads the one with the highest version not above the installed Velmelin version.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequireVelmelin(val version: String)
