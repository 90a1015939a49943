/*
 * Models a blood pressure insight record on top of AppDomainDataDocument, holding four required
 * reading strings plus optional title and description text. Callers fill a Builder through chained
 * setters and then call build, which turns missing text into empty strings and rejects missing
 * readings. The schema version handed to the parent always comes from the companion constant, not
 * from callers.
 */
package com.samsung.android.sdk.aisuggestion.schema.health

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

class HealthBloodPressureDataDocument
/**
 * Because the constructor is internal, code outside the module can only create instances through
 * Builder.
 */
internal constructor(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",

    val latestBloodPressureValue: String,
    val minMaxSystolic: String,
    val minMaxDiastolic: String,
    val bloodPressureUnit: String,
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {
    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:HealthBloodPressure"
        /**
         * Passed to the parent as the schema version, so changing it changes every document this
         * class produces.
         */
        const val SCHEMA_TYPE_VERSION: Long = 3L
    }

    // Builder leaves reasonDescription and namespace unset, so built documents always get an empty
    // reasonDescription and the default namespace.
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,

        var latestBloodPressureValue: String? = null,
        var minMaxSystolic: String? = null,
        var minMaxDiastolic: String? = null,
        var bloodPressureUnit: String? = null
    ) {
        fun insightMessageTitle(insightMessageTitle: String): Builder =
            apply { this.insightMessageTitle = insightMessageTitle }

        fun insightMessageDescription(insightMessageDescription: String): Builder =
            apply { this.insightMessageDescription = insightMessageDescription }

        fun latestBloodPressureValue(latestBP: String): Builder =
            apply { this.latestBloodPressureValue = latestBP }

        fun minMaxSystolic(minMaxSys: String): Builder =
            apply { this.minMaxSystolic = minMaxSys }

        fun minMaxDiastolic(minMaxDia: String): Builder =
            apply { this.minMaxDiastolic = minMaxDia }

        fun bloodPressureUnit(bpUnit: String): Builder =
            apply { this.bloodPressureUnit = bpUnit }

        /**
         * Arguments are evaluated in the order written, so when several readings are missing, only
         * the first one (latestBloodPressureValue before the others) is named in the thrown
         * exception.
         */
        fun build(): HealthBloodPressureDataDocument =
            HealthBloodPressureDataDocument(
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                latestBloodPressureValue = latestBloodPressureValue ?: throw IllegalArgumentException("latestBloodPressureValue is required"),
                minMaxSystolic = minMaxSystolic ?: throw IllegalArgumentException("minMaxSystolic is required"),
                minMaxDiastolic = minMaxDiastolic ?: throw IllegalArgumentException("minMaxDiastolic is required"),
                bloodPressureUnit = bloodPressureUnit ?: throw IllegalArgumentException("bloodPressureUnit is required")
            )
    }
}
