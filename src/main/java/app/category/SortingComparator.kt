/*
 * Sorts list entries by one of several rules picked by an integer variant, with the argument
 * supplying the comparator or view model that rule reads.
 */
package app.category

import app.coroutine.ScreenTimeSelector
import app.dashboard.PkgUsageViewModel
import app.timer.ui.SubUsageEntry
import app.ui.click.UsageTimeComparator
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.type.UsageType
import java.util.Comparator

/**
 * Variants 1 and 5 use the wrapped comparator first and fall back to a secondary key only when
 * it returns 0; 4 orders usage rows by usage, most first.
 */
class SortingComparator(val variant: Int, val argument: Any?) :
    Comparator<Any> {


    override fun compare(
        t1: Any,
        t2: Any
    ): Int {
        // Each branch casts the argument and both elements to the types it expects, so the wrong
        // kind of input throws ClassCastException.
        return when (variant) {
            // The variant 1 tie-break sorts by remaining minutes in ascending order.
            1 -> {
                ((argument) as UsageTimeComparator).compare(t1, t2).let {
                    if (it == 0) compareValues(
                        (t1 as AppTimerUsageModel).remainedTimeInMin,
                        (t2 as AppTimerUsageModel).remainedTimeInMin
                    ) else it
                }
            }

            // Example with SCREEN_TIME: t1 at 30000 and t2 at 90000 give compareValues(90000, 0),
            // which is positive, so t1 sorts after t2. Two entries both below 60000 compare equal,
            // and a wrapper such as variant 5 settles their order.
            4 -> {
                // Descending by usage time; for screen time, entries under one minute count as zero.
                compareValues(
                    (argument as PkgUsageViewModel).usageType.let {
                        when (it) {
                            UsageType.SCREEN_TIME ->
                                (t2 as SubUsageEntry).run { if (usageTime < 60000) 0 else usageTime }
                            else -> {
                                (t2 as SubUsageEntry).usageTime
                            }
                        }
                    },
                    argument.usageType.let { type ->
                        when (type) {
                            // An entry of exactly 60000 keeps its value on both sides, because the
                            // t2 side zeroes only values below 60000.
                            UsageType.SCREEN_TIME ->
                                (t1 as SubUsageEntry).run { if (usageTime >= 60000) usageTime else 0 }
                            else -> {
                                (t1 as SubUsageEntry).usageTime
                            }
                        }
                    }
                )
            }

            // The wrapped comparator is itself a SortingComparator, so wrapping variant 4 breaks
            // usage ties by label, ascending.
            5 -> {
                (argument as SortingComparator).compare(t1, t2).let {
                    if (it == 0) compareValues(
                        (t1 as SubUsageEntry).label,
                        (t2 as SubUsageEntry).label
                    ) else it
                }
            }

            else -> throw IllegalArgumentException("no comparator variant $variant")
        }
    }
}
