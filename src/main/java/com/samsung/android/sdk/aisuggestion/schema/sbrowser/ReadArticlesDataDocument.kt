/*
 * Models a record of an article that was read aloud as a domain data document, and provides a
 * mutable builder to assemble one. The builder collects fields through chained setters and then
 * calls build(), which checks the required fields and invokes the constructor. The constructor
 * forwards the shared message fields and the fixed schema version to the AppDomainDataDocument
 * superclass.
 */
package com.samsung.android.sdk.aisuggestion.schema.sbrowser

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * History of the articles that has been read aloud.
 *
 * @property namespace "ContextualInsightData"
 * @property schemaType "ContextualInsightData:ReadArticles"
 * @property schemaTypeVersion 4
 *
 * @property title The title of the article
 * @property url The url of the article
 * @property icon An icon for the article
 * @property category The category of the article
 *
 * @property runAction The action to run ReadArticles
 */
class ReadArticlesDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val title: String,
    val url: String,
    val icon: ByteArray,
    val category: String,
    val runAction: PotentialActionDataDocument
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {
    /**
     * SCHEMA_TYPE_VERSION is passed to the superclass constructor for every instance, while
     * SCHEMA_TYPE is declared here but not passed by this class.
     */
    companion object {
        /**
         * "ContextualInsightData:ReadArticles"
         */
        const val SCHEMA_TYPE = "ContextualInsightData:ReadArticles"

        /**
         * 4
         */
        const val SCHEMA_TYPE_VERSION: Long = 4
    }

    /**
     * Every field starts nullable, so a builder can be filled in any order; reasonDescription
     * starts with a non-empty default, unlike the constructor's empty default.
     */
    data class Builder(
        var reasonDescription: String = "Provides a history of the Read Articles Aloud",
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var title: String? = null,
        var url: String? = null,
        var icon: ByteArray? = null,
        var category: String? = null,
        var runAction: PotentialActionDataDocument? = null
    ) {
        /**
         * Each setter assigns its field and returns this same builder via apply, so calls chain,
         * and a later call to the same setter overwrites the earlier value.
         */
        fun insightMessageTitle(insightMessageTitle: String) =
            apply { this.insightMessageTitle = insightMessageTitle }
        fun insightMessageDescription(insightMessageDescription: String) =
            apply { this.insightMessageDescription = insightMessageDescription }
        fun title(title: String) = apply { this.title = title }
        fun url(url: String) = apply { this.url = url }
        fun icon(icon: ByteArray) = apply { this.icon = icon }
        fun category(category: String) = apply { this.category = category }
        fun runAction(runAction: PotentialActionDataDocument) =
            apply { this.runAction = runAction }

        /**
         * namespace is not passed, so built documents keep the constructor's default. Missing
         * insight message texts become empty strings, but the first missing field among title,
         * url, icon, category and runAction, checked in that order, throws
         * IllegalArgumentException. For example, a builder with only title set fails with "url is
         * required".
         */
        fun build() = ReadArticlesDataDocument(
            reasonDescription = reasonDescription,
            insightMessageTitle = insightMessageTitle.orEmpty(),
            insightMessageDescription = insightMessageDescription.orEmpty(),
            title = requireNotNull(title) { "title is required" },
            url = requireNotNull(url) { "url is required" },
            icon = requireNotNull(icon) { "icon is required" },
            category = requireNotNull(category) { "category is required" },
            runAction = requireNotNull(runAction) { "runAction is required" }
        )
    }
}
