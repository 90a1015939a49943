/*
 * Holds one screen-time snapshot for the widget and turns per-app times into graph fractions; both
 * ratio methods return 1 when totalScreenTime is 0 and otherwise divide by graphTotalScreenTime.
 */
package com.samsung.android.forest.domain.model.widget

/**
 * 이용 현황 데이터 모델
 */
data class WidgetScreenTimeUsageModel(
    val totalScreenTime: Int = 0,
    val graphTotalScreenTime: Int = 0,
    var detailList: List<WidgetScreenTimeAppItem> = listOf(),
    val isRefreshing: Boolean = false,
    /** The stored usage is complete (a fresh model until the first read). */
    val valid: Boolean = false,
) {
    fun getAppUsageRatio(itemIndex: Int) : Float {
        return if (totalScreenTime == 0) {
            1f
        } else {
            // Example: screenTime 30 with graphTotalScreenTime 120 gives 0.25; itemIndex must be a
            // valid index into detailList.
            detailList[itemIndex].screenTime.toFloat() / graphTotalScreenTime
        }
    }

    fun getEtcUsageRatio() : Float {
        return if (totalScreenTime == 0) {
            1f
        } else {
            var etcScreentime = 0

            detailList.forEach {
                etcScreentime += it.screenTime
            }
            // Share left after all listed apps: items of 30 and 60 out of 120 leave 1 - 0.75 =
            // 0.25.
            1f - etcScreentime.toFloat()/graphTotalScreenTime
        }
    }
}
