/*
 * Stores a list of TimeSpans as the first span's start Moment plus per-span start and end deltas
 * in milliseconds. decompress rebuilds the spans by summing the deltas back onto that base,
 * reusing the base's zone for every Moment. Equality and hashing compare the base and both delta
 * arrays. An empty input leaves the base null, so decompress returns an empty list.
 */
package com.samsung.android.forest.domain.model.usage

import app.datetime.Moment
import app.datetime.TimeSpan

class CompressedTimeDuration(initTimes: List<TimeSpan>) {
    private val baseTime: Moment? =
        initTimes.firstOrNull()?.start

    private val startDeltas: IntArray = IntArray(initTimes.size)
    private val endDeltas: IntArray = IntArray(initTimes.size)

    init {
        baseTime?.let {
            var lastStart = it.toEpochMillisInstant()
            var lastEnd = it.toEpochMillisInstant()

            // Start and end both chain from the base start, so the first start delta is zero and
            // the first end delta is that span's length. Example: spans 1000–1500 and 2000–2600
            // give start deltas [0, 1000] and end deltas [500, 1100].
            for (index in initTimes.indices) {
                val start = initTimes[index].start.toEpochMillisInstant()
                startDeltas[index] = (start - lastStart).toInt()
                val end = initTimes[index].end
                endDeltas[index] = (end.toEpochMillisInstant() - lastEnd).toInt()
                lastEnd = end.toEpochMillisInstant()
                lastStart = start
            }
        }
    }

    fun decompress(): List<TimeSpan> {
        baseTime?.also {
            var lastStart = baseTime.toEpochMillisInstant()
            var lastEnd = baseTime.toEpochMillisInstant()
            return ArrayList<TimeSpan>(startDeltas.size).also { notiList ->
                //to get real start/end, delta -> sum to get real start/end value.
                for (i in 0 until startDeltas.size) {
                    lastStart += startDeltas[i]
                    lastEnd += endDeltas[i]
                    notiList.add(
                        TimeSpan(
                            start = Moment(lastStart, baseTime.zoneId),
                            end = Moment(lastEnd, baseTime.zoneId),
                        )
                    )
                }
            }
        }
        return emptyList()
    }

    override fun equals(other: Any?): Boolean =
        when (other) {
            is CompressedTimeDuration -> {
                other.baseTime == baseTime &&
                    other.startDeltas.contentEquals(startDeltas) &&
                    other.endDeltas.contentEquals(endDeltas)
            }
            else -> false
        }

    override fun hashCode(): Int = baseTime.hashCode().let {
        ((it * 31) + startDeltas.contentHashCode()) * 31 + endDeltas.contentHashCode()
    }
}
