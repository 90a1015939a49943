/*
 * Holds the table and column name constants for the preferred content table.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.database.analytics

class GeneralPreferredContentTableInfo {
    companion object {
        const val TBL_NAME = "general_preferred_content"
        const val COL_MODEL = "model"
        const val COL_LABEL = "label"
        const val COL_CONFIDENCE = "confidence"
        const val COL_START_TIME = "start_time"
        const val COL_END_TIME = "end_time"
        const val COL_WEEK_TYPE = "week_type"
        /**
         * These two column names match the tpo_context and tpo_reference_id properties that
         * GeneralPreferredContent forwards to PreferredContent.
         */
        const val COL_TPO_CONTEXT = "tpo_context"
        const val COL_TPO_REFERENCE_ID = "tpo_reference_id"

    }
}
