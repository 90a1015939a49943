/*
 * Holds the table and column name constants for the general multi-label classification table,
 * which stores a model and a label.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.database.analytics

class GeneralMultiLabelClassificationTableInfo {
    companion object {
        const val TBL_NAME = "general_multi_label_classification"
        const val COL_MODEL = "model"
        const val COL_LABEL = "label"

    }
}
