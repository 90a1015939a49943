/*
 * Models a gallery story suggestion. It keeps an image list, a story title and a story period, and
 * passes the namespace, SCHEMA_TYPE_VERSION and insight strings to AppDomainDataDocument. The
 * nested Builder gathers values through chained setters. No field is required, so build() never
 * throws.
 */
package com.samsung.android.sdk.aisuggestion.schema.gallery

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

class GalleryStorySuggestionDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val imageList: List<ImageResourceDataDocument>?,
    val storyTitle: String?,
    val storyPeriod: String?
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {

    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var imageList: List<ImageResourceDataDocument>? = null,
        var storyTitle: String? = null,
        var storyPeriod: String? = null
    ) {
        /**
         * Only the two insight strings become empty when unset. imageList, storyTitle and
         * storyPeriod pass through as null, so code reading the document must handle null. The
         * constructor defaults supply namespace and reasonDescription.
         */
        fun build(): GalleryStorySuggestionDataDocument {
            return GalleryStorySuggestionDataDocument(
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                imageList = imageList,
                storyTitle = storyTitle,
                storyPeriod = storyPeriod
            )
        }

        fun insightMessageTitle(insightMessageTitle: String) =
            apply { this.insightMessageTitle = insightMessageTitle }
        fun insightMessageDescription(insightMessageDescription: String) =
            apply { this.insightMessageDescription = insightMessageDescription }

        /**
         * Stores the given list reference as is; the document built later holds that same list.
         */
        fun imageList(imageList: List<ImageResourceDataDocument>) =
            apply { this.imageList = imageList }

        fun storyTitle(storyTitle: String) = apply { this.storyTitle = storyTitle }
        fun storyPeriod(storyPeriod: String) = apply { this.storyPeriod = storyPeriod }
    }

    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:GalleryStorySuggestion"
        /**
         * Every instance passes this to the superclass as its version.
         */
        const val SCHEMA_TYPE_VERSION = 3L
    }
}
