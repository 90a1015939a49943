/*
 * Carries a time-to-leave suggestion: a ttlInfo text, a schedule name and a directions action,
 * stored as read-only values alongside the message texts and schema version 3 that are handed to
 * AppDomainDataDocument. Callers fill the nested Builder through chained setters in any order and
 * then call build(). build() checks the three required fields and turns each missing message text
 * into an empty string.
 */
package com.samsung.android.sdk.aisuggestion.schema.map

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

class TimeToLeaveSuggestionDataDocument
constructor(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    private val ttlInfo: String,
    private val scheduleName: String,
    private val directionsAction: PotentialActionDataDocument
) : AppDomainDataDocument(namespace, SCHEMA_TYPE_VERSION, reasonDescription, insightMessageTitle, insightMessageDescription) {

    fun getDirectionsAction(): PotentialActionDataDocument {
        return directionsAction
    }

    fun getScheduleName(): String {
        return scheduleName
    }

    fun getTtlInfo(): String {
        return ttlInfo
    }

    // Every field starts as null. Because build() passes no namespace or reasonDescription, a
    // built document always keeps the constructor defaults for those two.
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,

        var ttlInfo: String? = null,
        var scheduleName: String? = null,
        var directionsAction: PotentialActionDataDocument? = null
    ) {
        fun directionsAction(directionsAction: PotentialActionDataDocument): Builder {
            this.directionsAction = directionsAction
            return this
        }

        fun scheduleName(scheduleName: String): Builder {
            this.scheduleName = scheduleName
            return this
        }

        fun ttlInfo(ttlInfo: String): Builder {
            this.ttlInfo = ttlInfo
            return this
        }

        fun insightMessageDescription(insightMessageDescription: String): Builder {
            this.insightMessageDescription = insightMessageDescription
            return this
        }

        fun insightMessageTitle(insightMessageTitle: String): Builder {
            this.insightMessageTitle = insightMessageTitle
            return this
        }

        /**
         * Throws IllegalArgumentException naming the first missing field, checked in the order
         * ttlInfo, scheduleName, directionsAction. For example, a builder given only ttlInfo fails
         * with "scheduleName is required".
         */
        fun build() =
            TimeToLeaveSuggestionDataDocument(
                insightMessageDescription = insightMessageDescription ?: "",
                insightMessageTitle = insightMessageTitle ?: "",
                ttlInfo = requireNotNull(ttlInfo) { "ttlInfo is required" },
                scheduleName = requireNotNull(scheduleName) { "scheduleName is required" },
                directionsAction = requireNotNull(directionsAction) { "directionsAction is required" }
            )
    }

    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:TimeToLeaveSuggestion"
        /**
         * Passed to the superclass for every instance, whatever namespace argument is given.
         */
        const val SCHEMA_TYPE_VERSION = 3L
    }
}
