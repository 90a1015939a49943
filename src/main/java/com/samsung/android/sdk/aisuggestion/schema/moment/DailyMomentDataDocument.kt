/*
 * Describes one daily moment as a domain document: the base type receives a namespace, the schema
 * version constant and three message strings, while this subclass keeps the moment's own fields.
 * Callers usually fill a mutable Builder through chained setters and then call build. Build checks
 * that five required fields are present, turns missing insight texts into empty strings and passes
 * optional fields through unchanged, nulls included. Setters may run in any order, and a repeated
 * setter overwrites the earlier value.
 */
package com.samsung.android.sdk.aisuggestion.schema.moment

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

/**
 * The namespace defaults to "ContextualInsightData". Build never passes a namespace, so every
 * builder-made document gets that default, while direct construction can supply another. The
 * schema version is not a parameter and is always SCHEMA_TYPE_VERSION.
 */
class DailyMomentDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val momentId: String,
    val startAt: Long,
    val endAt: Long,
    val imagePathList: List<String>?,
    val title: String,
    val description: String,
    val mediaSessionMusicTitle: String?,
    val mediaSessionMusicDuration: Long?,
    val mediaSessionVideoTitle: String?,
    val mediaSessionVideoDuration: Long?,
    val repLocationLatitude: Double?,
    val repLocationLongitude: Double?,
    val videoPath: String?,
    val videoDuration: Long?,
    val filteredCount: Long?,
    val failedOnDeviceCount: Long?,
    val failedMinimumImageCount: Long?,
    val failedMinimumContentsCount: Long?,
    val isWeeklyMoment: Boolean?
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription,
) {
    companion object {
        /**
         * Handed to the base type as the schema version of every instance.
         */
        const val SCHEMA_TYPE_VERSION: Long = 11
        /**
         * Joins the default namespace and the moment type name with a colon.
         */
        const val SCHEMA_TYPE: String = "ContextualInsightData:DailyMoment"
    }

    /**
     * Every property starts null except reasonDescription, which has no chained setter and is set
     * only through the constructor or by assigning the property. As a data class, a filled builder
     * can be cloned with copy and varied.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var reasonDescription: String = "",
        var momentId: String? = null,
        var startAt: Long? = null,
        var endAt: Long? = null,
        var imagePathList: List<String>? = null,
        var title: String? = null,
        var description: String? = null,
        var mediaSessionMusicTitle: String? = null,
        var mediaSessionMusicDuration: Long? = null,
        var mediaSessionVideoTitle: String? = null,
        var mediaSessionVideoDuration: Long? = null,
        var repLocationLatitude: Double? = null,
        var repLocationLongitude: Double? = null,
        var videoPath: String? = null,
        var videoDuration: Long? = null,
        var filteredCount: Long? = null,
        var failedOnDeviceCount: Long? = null,
        var failedMinimumImageCount: Long? = null,
        var failedMinimumContentsCount: Long? = null,
        var isWeeklyMoment: Boolean? = null
    ) {

        /**
         * Each setter stores its argument and returns this same builder through apply, which
         * allows chaining. Setters take non-null values only, so resetting a field to null needs
         * direct property assignment.
         */
        fun insightMessageTitle(insightMessageTitle: String) =
            apply { this.insightMessageTitle = insightMessageTitle }

        fun insightMessageDescription(insightMessageDescription: String) =
            apply { this.insightMessageDescription = insightMessageDescription }

        fun momentId(momentId: String) = apply { this.momentId = momentId }

        fun startAt(startAt: Long) = apply { this.startAt = startAt }

        fun endAt(endAt: Long) = apply { this.endAt = endAt }

        /**
         * The list reference is stored as given and passed on by build, so the document holds that
         * same list object.
         */
        fun imagePathList(imagePathList: List<String>) = apply { this.imagePathList = imagePathList }

        fun title(title: String) = apply { this.title = title }

        fun description(description: String) = apply { this.description = description }

        fun mediaSessionMusicTitle(mediaSessionMusicTitle: String) =
            apply { this.mediaSessionMusicTitle = mediaSessionMusicTitle }

        fun mediaSessionMusicDuration(mediaSessionMusicDuration: Long) =
            apply { this.mediaSessionMusicDuration = mediaSessionMusicDuration }

        fun mediaSessionVideoTitle(mediaSessionVideoTitle: String) =
            apply { this.mediaSessionVideoTitle = mediaSessionVideoTitle }

        fun mediaSessionVideoDuration(mediaSessionVideoDuration: Long) =
            apply { this.mediaSessionVideoDuration = mediaSessionVideoDuration }

        fun repLocationLatitude(repLocationLatitude: Double) =
            apply { this.repLocationLatitude = repLocationLatitude }

        fun repLocationLongitude(repLocationLongitude: Double) =
            apply { this.repLocationLongitude = repLocationLongitude }

        fun videoPath(videoPath: String) = apply { this.videoPath = videoPath }

        fun videoDuration(videoDuration: Long) = apply { this.videoDuration = videoDuration }

        fun filteredCount(filteredCount: Long) = apply { this.filteredCount = filteredCount }

        fun failedOnDeviceCount(failedOnDeviceCount: Long) =
            apply { this.failedOnDeviceCount = failedOnDeviceCount }

        fun failedMinimumImageCount(failedMinimumImageCount: Long) =
            apply { this.failedMinimumImageCount = failedMinimumImageCount }

        fun failedMinimumContentsCount(failedMinimumContentsCount: Long) =
            apply { this.failedMinimumContentsCount = failedMinimumContentsCount }

        /**
         * Like the other optional values, this stays null unless set, and build hands null to the
         * document rather than defaulting to false.
         */
        fun isWeeklyMoment(isWeeklyMoment: Boolean) =
            apply { this.isWeeklyMoment = isWeeklyMoment }

        /**
         * Required values are checked in argument order, so the first missing one decides the
         * message. For example, a builder with only startAt, endAt and description set fails with
         * "momentId is required", not the title message. Any startAt and endAt values are
         * accepted, in either order.
         */
        fun build(): DailyMomentDataDocument {
            // The two insight texts fall back to empty strings via orEmpty and never cause a
            // failure, whereas the five required fields throw IllegalArgumentException while still
            // null.
            return DailyMomentDataDocument(
                insightMessageTitle = insightMessageTitle.orEmpty(),
                insightMessageDescription = insightMessageDescription.orEmpty(),
                reasonDescription = reasonDescription,
                momentId = momentId ?: throw IllegalArgumentException("momentId is required"),
                startAt = startAt ?: throw IllegalArgumentException("startAt is required"),
                endAt = endAt ?: throw IllegalArgumentException("endAt is required"),
                imagePathList = imagePathList,
                title = title ?: throw IllegalArgumentException("title is required"),
                description = description ?: throw IllegalArgumentException("description is required"),
                mediaSessionMusicTitle = mediaSessionMusicTitle,
                mediaSessionMusicDuration = mediaSessionMusicDuration,
                mediaSessionVideoTitle = mediaSessionVideoTitle,
                mediaSessionVideoDuration = mediaSessionVideoDuration,
                repLocationLatitude = repLocationLatitude,
                repLocationLongitude = repLocationLongitude,
                videoPath = videoPath,
                videoDuration = videoDuration,
                filteredCount = filteredCount,
                failedOnDeviceCount = failedOnDeviceCount,
                failedMinimumImageCount = failedMinimumImageCount,
                failedMinimumContentsCount = failedMinimumContentsCount,
                isWeeklyMoment = isWeeklyMoment
            )
        }
    }
}
