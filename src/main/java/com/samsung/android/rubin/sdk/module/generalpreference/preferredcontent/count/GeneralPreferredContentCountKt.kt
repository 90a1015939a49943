/*
 * Holds the count implementation classes; the list has one entry, V30GeneralPreferredContentCount.
 */
@file:JvmName("GeneralPreferredContentCountKt")

package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.count

internal val countModules: List<Class<out GeneralPreferredContentCount>> = listOf(V30GeneralPreferredContentCount::class.java)
