package app.usage.flow

import app.datetime.TimeSpan
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel

/**
 * How long a set of apps was on screen during given spans of a past day: the baseline a usage
 * insight compares today's usage against.
 */
class PastUsageThreshold(private val pastUsage: DailyDeviceUsageModel) {
    private var packages: List<String> = emptyList()

    /** The spans of the past day to count; the whole day when left empty. */
    var ranges: List<TimeSpan> = emptyList()

    /** A label shown with the comparison; none by default. */
    var extraLabel: String? = null

    /** A fixed baseline in milliseconds that replaces the computed one; none by default. */
    var baseline: Long? = null

    /** The apps whose screen time is counted. */
    fun setPackages(pkgNames: List<String>) {
        packages = pkgNames
    }

    /**
     * The screen time in milliseconds the apps had within [ranges] on the past day, or [baseline]
     * when one is set.
     */
    fun computeThreshold(): Long {
        baseline?.let { return it }
        return packages.sumOf { pkgName ->
            val screenRanges = pastUsage.appUsageMap[pkgName]?.screenRanges ?: return@sumOf 0L
            if (ranges.isEmpty()) {
                screenRanges.sumOf { it.millisBetween() }
            } else {
                screenRanges.sumOf { span ->
                    ranges.sumOf { range ->
                        val start = maxOf(span.start, range.start)
                        val end = minOf(span.end, range.end)
                        if (start < end) end.toEpochMillisInstant() - start.toEpochMillisInstant() else 0L
                    }
                }
            }
        }
    }
}
