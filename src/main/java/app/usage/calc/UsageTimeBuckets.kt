/*
 * Spreads time spans and moments over 24 hourly bins indexed by hour of day. A span inside one
 * hour adds its length to that bin, and a longer span is cut at each hour boundary. The instance
 * method only forwards to the static version.
 */
package app.usage.calc

import app.datetime.DateHelper
import app.datetime.Moment
import app.datetime.TimeSpan

/**
 * 시간별 집계 유틸.
 */
open class UsageTimeBuckets {

    /** [Companion.screenTimeByHour], for holders of an instance. */
    @JvmName("screenTimeByHourOf")
    fun screenTimeByHour(timeRanges: List<TimeSpan>): ArrayList<Int> = Companion.screenTimeByHour(timeRanges)

    companion object {
        /**
         * 시간대별 screen ranges 를 시간별 밀리초 집계(24)
         */
        @JvmStatic
        fun screenTimeByHour(timeRanges: List<TimeSpan>): ArrayList<Int> {
            val bins = ArrayList<Int>(24)
            repeat(24) { bins.add(0) }

            timeRanges.forEach { rangeModel ->
                val start = rangeModel.start
                val end = rangeModel.end
                // The same hour number at both ends puts the whole span in one bin.
                if (start.getHour2() == end.getHour2()) {
                    // 같은 시간대 내에서만 사용
                    val idx = start.getHour2()
                    bins[idx] = bins[idx] + start.until(end).millisBetween().toInt()
                } else {
                    var rangeLeft = start.toEpochMillisInstant()
                    val startHour = start.getHour2()
                    // 시작 시각이 속한 시간의 다음 정각까지를 첫 구간으로 집계
                    val hourStart = Moment.withTime(start, startHour, 0)
                    val oneHourLater = hourStart.plusHours2(1)
                    // 다음 정각이 시작 시각보다 1시간 넘게 뒤라면 1시간 앞당김
                    var segmentEnd = oneHourLater
                    if (segmentEnd.toEpochMillisInstant() > rangeLeft + 60L * 60 * 1000) {
                        segmentEnd = segmentEnd.plusMillis(-60L * 60 * 1000)
                    }
                    // The first piece runs from start to the next full hour: a start of 10:20
                    // gives 40 minutes to bin 10 and moves rangeLeft to 11:00.
                    val firstSegment = start.until(segmentEnd).millisBetween().toInt()
                    bins[startHour] = bins[startHour] + firstSegment
                    rangeLeft += firstSegment
                    var hour = segmentEnd.getHour2()
                    // Full hours are added while more than an hour remains; 11:00 to 12:10 adds 60
                    // minutes to bin 11 and moves on to 12:00.
                    while (end.toEpochMillisInstant() > rangeLeft + 60L * 60 * 1000) {
                        bins[hour] = bins[hour] + 60 * 60 * 1000
                        hour = DateHelper.fromEpochMillis(rangeLeft + 60L * 60 * 1000).getHour2()
                        rangeLeft += 60 * 60 * 1000
                    }
                    // The leftover, here 10 minutes, goes to the last hour reached, so 10:20 to
                    // 12:10 totals 110 minutes.
                    bins[hour] = bins[hour] + (end.toEpochMillisInstant() - rangeLeft).toInt()
                }
            }
            return bins
        }

        /**
         * Moment 리스트를 hour(0~23) 별 카운트로 집계합니다.
         */
        @JvmStatic
        fun countByHour(times: List<Moment>): ArrayList<Int> {
            val bins = ArrayList<Int>(24)
            repeat(24) { bins.add(0) }

            for (moment in times) {
                // getHour2 must return 0 to 23; any other value makes the bin lookup throw
                // IndexOutOfBoundsException.
                val h = moment.getHour2()
                bins[h] = bins[h] + 1
            }
            return bins
        }
    }
}
