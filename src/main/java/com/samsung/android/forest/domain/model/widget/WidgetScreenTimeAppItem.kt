package com.samsung.android.forest.domain.model.widget

/**
 * 위젯 이용 현황 앱 항목
 * @param appName String 대시보드 리스트에서 표시할 엡 이름
 * @param packageName String 앱패키지 명
 * @param screenTime Int 이용 시간
 */
data class WidgetScreenTimeAppItem(
    val packageName: String,
    val screenTime: Int,
    var appName: String
){
    companion object{
        @JvmField
        val DASHBOARD_DATA_STAT_COMPARATOR =
            Comparator { data1: WidgetScreenTimeAppItem, data2: WidgetScreenTimeAppItem ->
                data2.screenTime - data1.screenTime
            }
    }
}
