package sort

import com.samsung.android.forest.domain.model.usage.SubUsage

/**
 * Orders app or category usages, most used first: [kind] 1 by screen time, 2 by notifications,
 * any other by openings. Entries without any of that usage are left out.
 */
class UsageSorter(private val kind: Int) {
    fun <T : SubUsage> entry(usages: List<T>): List<T> {
        val measure: (SubUsage) -> Int = when (kind) {
            1 -> { it -> it.screenTime }
            2 -> { it -> it.notiCount }
            else -> { it -> it.launchCount }
        }
        return usages.filter { measure(it) > 0 }.sortedByDescending(measure)
    }
}
