/*
 * Pairs the top-usage entry for an app with one for a category; either may be null.
 */
package com.samsung.android.forest.domain.model.apptimer

data class AppTimerSuggestionModel(val app: TopUsageInfo?, val category: TopUsageInfo?)
