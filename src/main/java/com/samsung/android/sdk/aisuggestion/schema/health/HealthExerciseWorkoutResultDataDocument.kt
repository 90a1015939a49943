/*
 * Describes a workout-result insight card: an image, a name, primary data, parallel-looking lists
 * of secondary icons and texts, and an optional record action. It also carries the insight header
 * fields that are handed up to AppDomainDataDocument. Callers either construct it directly or fill
 * the nested Builder and call build. Build turns the Builder's nullable fields into the class's
 * non-null parameters, failing fast on required ones.
 */
package com.samsung.android.sdk.aisuggestion.schema.health

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * The schema version passed to the base is always SCHEMA_TYPE_VERSION, so no caller can choose a
 * different version for this document.
 */
class HealthExerciseWorkoutResultDataDocument(
    namespace: String 
        = "ContextualInsightData",

    reasonDescription: String 
        = "",

    insightMessageTitle: String 
        = "",

    insightMessageDescription: String 
        = "",

    val workoutImage: ImageResourceDataDocument,

    val workoutName: String,

    val workoutPrimaryData: String,

    val workoutSecondaryDataIcon: List<ImageResourceDataDocument>,

    val workoutSecondaryData: List<String>,

    val viewRecordButton: PotentialActionDataDocument?
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {
    companion object {
        /**
         * The type string starts with the same text as the constructor's default namespace,
         * followed by the workout-result suffix.
         */
        const val SCHEMA_TYPE = "ContextualInsightData:HealthExerciseWorkoutResult"
        const val SCHEMA_TYPE_VERSION = 3L
    }

    /**
     * Every field is nullable and starts as null, so the builder can hold a partly filled state
     * until build validates it; as a data class it also supports copy and equality.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var workoutImage: ImageResourceDataDocument? = null,
        var workoutName: String? = null,
        var workoutPrimaryData: String? = null,
        var workoutSecondaryDataIcon: List<ImageResourceDataDocument>? = null,
        var workoutSecondaryData: List<String>? = null,
        var viewRecordButton: PotentialActionDataDocument? = null
    ) {

        /**
         * Each setter overwrites the field and returns this same builder through apply, allowing
         * chained calls.
         */
        fun insightMessageTitle(insightMessageTitle: String) = apply {
            this.insightMessageTitle = insightMessageTitle
        }

        fun insightMessageDescription(insightMessageDescription: String) = apply {
            this.insightMessageDescription = insightMessageDescription
        }

        fun workoutImage(workoutImage: ImageResourceDataDocument) = apply {
            this.workoutImage = workoutImage
        }

        fun workoutName(workoutName: String) = apply {
            this.workoutName = workoutName
        }

        fun workoutPrimaryData(workoutPrimaryData: String) = apply {
            this.workoutPrimaryData = workoutPrimaryData
        }

        fun workoutSecondaryDataIcon(workoutSecondaryDataIcon: List<ImageResourceDataDocument>) = apply {
            this.workoutSecondaryDataIcon = workoutSecondaryDataIcon
        }

        fun workoutSecondaryData(workoutSecondaryData: List<String>) = apply {
            this.workoutSecondaryData = workoutSecondaryData
        }

        fun viewRecordButton(viewRecordButton: PotentialActionDataDocument) = apply {
            this.viewRecordButton = viewRecordButton
        }

        /**
         * The checks run in field order, so only the first missing value is reported: with both
         * workoutImage and workoutName unset, the message is "workoutImage is required".
         */
        fun build(): HealthExerciseWorkoutResultDataDocument {
            // Unset header texts become empty strings instead of failing.
            val insightMessageTitle = this.insightMessageTitle ?: ""
            val insightMessageDescription = this.insightMessageDescription ?: ""
            val workoutImage = this.workoutImage 
                ?: throw IllegalArgumentException("workoutImage is required")
            val workoutName = this.workoutName 
                ?: throw IllegalArgumentException("workoutName is required")
            val workoutPrimaryData = this.workoutPrimaryData 
                ?: throw IllegalArgumentException("workoutPrimaryData is required")
            // Only null is rejected here; an empty list passes, and the two secondary lists are
            // not compared in size.
            val workoutSecondaryDataIcon = this.workoutSecondaryDataIcon
                ?: throw IllegalArgumentException("workoutSecondaryDataIcon is required")
            val workoutSecondaryData = this.workoutSecondaryData
                ?: throw IllegalArgumentException("workoutSecondaryData is required")
            // The record button is optional
            val viewRecordButton = this.viewRecordButton

            // Namespace and reasonDescription are not passed, so the constructor defaults apply to
            // every built document.
            return HealthExerciseWorkoutResultDataDocument(
                insightMessageTitle = insightMessageTitle,
                insightMessageDescription = insightMessageDescription,
                workoutImage = workoutImage,
                workoutName = workoutName,
                workoutPrimaryData = workoutPrimaryData,
                workoutSecondaryDataIcon = workoutSecondaryDataIcon,
                workoutSecondaryData = workoutSecondaryData,
                viewRecordButton = viewRecordButton
            )
        }
    }
}
