package com.samsung.android.forest.domain.model.widget

/**
 * 위젯 이용현황에 대한 데이터 모델 정의
 * @param widgetId Int 저장된 위젯 ID
 * @param observerId Int 생성된 위젯의 ID
 */
data class AppTimerWidgetModel(
    val widgetId: Int,
    val observerId: Int
)
