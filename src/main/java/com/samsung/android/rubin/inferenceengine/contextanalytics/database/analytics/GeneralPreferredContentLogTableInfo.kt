/*
 * Holds the table and column name constants for the preferred content log table, which has the
 * general log columns except the feature list.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.database.analytics

class GeneralPreferredContentLogTableInfo {
    companion object {
        const val TBL_NAME = "general_preferred_content_log"
        const val COL_MODEL = "model"
        const val COL_TIME = "time"
        const val COL_TIME_ZONE_ID = "time_zone_id"
        const val COL_LABEL = "label"
    }
}
