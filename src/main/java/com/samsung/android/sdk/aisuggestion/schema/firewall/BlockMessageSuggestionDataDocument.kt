/*
 * Models a block-message suggestion card. It keeps the card title, card content and detail action,
 * and passes the namespace, SCHEMA_TYPE_VERSION and three insight strings to
 * AppDomainDataDocument. The nested Builder collects values through chained setters. build() then
 * creates the document, filling empty strings for missing insight text and rejecting any missing
 * card field.
 */
package com.samsung.android.sdk.aisuggestion.schema.firewall

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

class BlockMessageSuggestionDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val cardTitle: String,
    val cardContent: String,
    val detailAction: PotentialActionDataDocument
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {

    /**
     * Fields are nullable and mutable so they can be set in any order before build(); as a data
     * class, builders with equal fields compare equal.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var cardTitle: String? = null,
        var cardContent: String? = null,
        var detailAction: PotentialActionDataDocument? = null
    ) {
        /**
         * Checks cardTitle, cardContent and detailAction in that order and throws
         * IllegalArgumentException for the first one that is null. The constructor defaults supply
         * namespace and reasonDescription.
         */
        fun build(): BlockMessageSuggestionDataDocument {
            return BlockMessageSuggestionDataDocument(
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                cardTitle = cardTitle
                    ?: throw IllegalArgumentException("cardTitle is required"),
                cardContent = cardContent
                    ?: throw IllegalArgumentException("cardContent is required"),
                detailAction = detailAction
                    ?: throw IllegalArgumentException("detailAction is required")
            )
        }

        fun insightMessageTitle(insightMessageTitle: String) =
            apply { this.insightMessageTitle = insightMessageTitle }
        fun insightMessageDescription(insightMessageDescription: String) =
            apply { this.insightMessageDescription = insightMessageDescription }

        /**
         * Each setter returns the builder via apply, so
         * Builder().cardTitle("a").cardContent("b").detailAction(x).build() chains.
         */
        fun cardTitle(content: String) = apply { cardTitle = content }
        fun cardContent(content: String) = apply { cardContent = content }

        fun detailAction(detailAction: PotentialActionDataDocument) = apply {
            this.detailAction = detailAction
        }
    }

    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:BlockMessageSuggestion"
        /**
         * Every instance passes this to the superclass as its version.
         */
        const val SCHEMA_TYPE_VERSION = 5L
    }
}
