@file:JvmName("GeneralPreferredContentPreferenceKt")

package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.preference

/**
 * Preference implementations; each is tagged with the Velmelin version it requires.
 */
val preferenceModules: List<Class<out GeneralPreferredContentPreference>> = listOf(
    V30GeneralPreferredContentPreference::class.java
)
