/*
 * Carries a label, a private timestamp and a feature list, and converts them into the inference
 * engine's log model of the same name, whose constructor takes label, features, then timestamp.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model

data class GeneralPreferredContentLog(
    val label: String,
    private val timestamp: Long,
    val featureList: List<String> = mutableListOf()
) {
    fun toOriginalModel(): com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model.GeneralPreferredContentLog =
        com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model.GeneralPreferredContentLog(
            label,
            featureList,
            timestamp
        )
}
