/*
 * Holds the analysis implementation classes; the list has one entry,
 * V30GeneralPreferredContentAnalysis.
 */
@file:JvmName("GeneralPreferredContentAnalysisKt")

package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis

internal val analysisModules: List<Class<out GeneralPreferredContentAnalysis>> = listOf(V30GeneralPreferredContentAnalysis::class.java)
