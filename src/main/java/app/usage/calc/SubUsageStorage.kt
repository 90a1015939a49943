package app.usage.calc

import app.datetime.Moment
import app.datetime.TimeSpan

/**
 * 분석 중간 저장용 구조체
 */
data class SubUsageStorage(
    val screenTimes: MutableList<TimeSpan> = mutableListOf(),
    val notifications: MutableList<Moment> = mutableListOf(),
    val launches: MutableList<Moment> = mutableListOf(),
)
