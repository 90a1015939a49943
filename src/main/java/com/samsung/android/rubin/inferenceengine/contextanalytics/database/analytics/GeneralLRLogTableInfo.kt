/*
 * Holds the table and column name constants for the general log table, so that schema and query
 * code share a single spelling of each name.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.database.analytics

class GeneralLRLogTableInfo {
    companion object {
        const val TBL_NAME = "general_log"
        const val COL_MODEL = "model"
        const val COL_TIME = "time"
        const val COL_TIME_ZONE_ID = "time_zone_id"
        const val COL_LABEL = "label"
        const val COL_FEATURE_LIST = "feature_list"
    }
}
