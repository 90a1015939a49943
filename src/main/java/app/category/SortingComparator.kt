package app.category

import F0.o_2
import Tb.v_2
import app.coroutine.ScreenTimeSelector
import app.dashboard.PkgUsageViewModel
import app.list.ListItem
import app.timer.ui.SubUsageEntry
import app.ui.click.UsageTimeComparator
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.type.UsageType
import java.util.Comparator
import y0.E

/**
 * Variants 0, 1, 2, 3 and 5 use the wrapped comparator first and fall back to a secondary key only
 * when it returns 0.
 */
class SortingComparator(val variant: Int, val argument: Any?) :
    Comparator<Any> {

    /**
     * Chains a comparator as variant 2, breaking its ties on the c field.
     */
    constructor(comparator: Comparator<Any>) : this(2, comparator)


    override fun compare(
        t1: Any,
        t2: Any
    ): Int {
        return when (variant) {
            0 -> {
                ((argument) as ScreenTimeSelector).compare(t1, t2).let {
                    if (it == 0) compareValues((t1 as ListItem).details().sortKey, (t2 as ListItem).details().sortKey) else it
                }
            }

            1 -> {
                ((argument) as UsageTimeComparator).compare(t1, t2).let {
                    if (it == 0) compareValues(
                        (t1 as AppTimerUsageModel).remainedTimeInMin,
                        (t2 as AppTimerUsageModel).remainedTimeInMin
                    ) else it
                }
            }

            2 -> {
                (argument as Comparator<Any>).compare(t1, t2).let {
                    if (it == 0) E.b0_3.compare(
                        (t1 as o_2).c,
                        (t2 as o_2).c
                    ) else it
                }
            }

            3 -> {
                (argument as SortingComparator).compare(t1, t2).let {
                    if (it == 0) compareValues(
                        (t1 as o_2).g,
                        (t2 as o_2).g
                    ) else it
                }
            }

            4 -> {
                // Descending by usage time; for screen time, entries under one minute count as zero.
                compareValues(
                    (argument as PkgUsageViewModel).usageType.let {
                        when (it) {
                            // Entries below 60000 ms become 0, so 30000 and 59999 compare equal,
                            // while 60000 sorts before 59999.
                            UsageType.SCREEN_TIME ->
                                (t2 as SubUsageEntry).run { if (usageTime < 60000) 0 else usageTime }
                            else -> {
                                (t2 as SubUsageEntry).usageTime
                            }
                        }
                    },
                    argument.usageType.let { type ->
                        when (type) {
                            // Same threshold as the t2 side, written inverted: 60000 is kept and
                            // 59999 becomes 0.
                            UsageType.SCREEN_TIME ->
                                (t1 as SubUsageEntry).run { if (usageTime >= 60000) usageTime else 0 }
                            else -> {
                                (t1 as SubUsageEntry).usageTime
                            }
                        }
                    }
                )
            }

            5 -> {
                (argument as SortingComparator).compare(t1, t2).let {
                    if (it == 0) compareValues(
                        (t1 as SubUsageEntry).label,
                        (t2 as SubUsageEntry).label
                    ) else it
                }
            }

            else -> {
                // Selector results are compared as strings, so numbers order by text ("10" before
                // "9") and a null result compares as "null".
                val first = t1 as v_2
                val selector = argument as (v_2) -> Any?
                compareValues(
                    selector(first).toString(),
                    selector(t2 as v_2).toString()
                )
            }
        }
    }
}
