package com.samsung.android.forest.domain.model.caltatix

import com.samsung.android.forest.domain.type.MonitoryType

// ai brief 문서 모델
sealed class CaltaTixDocumentModel {
    // 컴포트 케어 데이터
    data class ComportCare(
        val monitoryType: MonitoryType,             // 측정 타입
        val totalScreenTime: Long,                  // 전체 화면 사용 시간
        val totalMonitorTime: Long,                 // 전체 모니터링 시간
    ) : CaltaTixDocumentModel()

    // 사용자 사용 데이터 없음
    data object EmptyData : CaltaTixDocumentModel()

    // weekly 사용량 데이터
    data class WeeklyUsage(
        val weeklyAverageTime: Long,                // 주평균시간
        val dailyScreenTime: List<Long>,            // 일별 사용시간
        val dailyGoalStatus: List<Long>,            // 일별 목표 현황
    ) : CaltaTixDocumentModel()
}
