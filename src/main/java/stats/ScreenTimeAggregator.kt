package stats

import app.datetime.Moment
import app.datetime.TimeSpan

/**
 * Span arithmetic of the usage calculation: the part of the wanted collection ranges that lies in
 * the device's usage range, overlapping screen spans merged into one, and the total time of spans.
 */
class ScreenTimeAggregator {

    /**
     * The pieces of [ranges] that also lie in one of [bounds], in the order of [ranges]. A range
     * that meets two bounds yields two pieces; an empty overlap yields none.
     */
    fun intersectRanges(ranges: List<TimeSpan>, bounds: List<TimeSpan>): List<TimeSpan> =
        ranges.flatMap { range ->
            bounds.mapNotNull { bound ->
                val start = maxOf(range.start, bound.start)
                val end = minOf(range.end, bound.end)
                if (start < end) TimeSpan(start, end) else null
            }
        }

    /**
     * The spans sorted by start with overlapping or touching ones joined, so that time covered by
     * several spans is counted once: [0,10] and [5,15] give [0,15].
     */
    fun mergeOverlappingRanges(ranges: List<TimeSpan>): List<TimeSpan> {
        val merged = ArrayList<TimeSpan>()
        var start: Moment? = null
        var end: Moment? = null
        for (range in ranges.sortedBy { it.start }) {
            if (start == null || end == null || range.start > end) {
                if (start != null && end != null) merged.add(TimeSpan(start, end))
                start = range.start
                end = range.end
            } else if (range.end > end) {
                end = range.end
            }
        }
        if (start != null && end != null) merged.add(TimeSpan(start, end))
        return merged
    }

    /** The summed length of the spans in milliseconds (overlaps count twice: merge first). */
    fun sumDurations(ranges: List<TimeSpan>): Long = ranges.sumOf { it.millisBetween() }
}
