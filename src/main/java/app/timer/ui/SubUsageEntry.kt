package app.timer.ui

import com.samsung.android.forest.domain.type.UsageTarget

/**
 * One row of a usage list: an app or a category ([target]) with its [title], its usage in
 * [usageTime] (milliseconds of screen time, or a count for notifications), the usage as text
 * ([subtitle]) and the text read out by accessibility services ([contentDescription]).
 */
class SubUsageEntry(
    @JvmField val target: UsageTarget,
    @JvmField val title: String,
    @JvmField val usageTime: Long,
    @JvmField val subtitle: String,
    @JvmField val contentDescription: String,
) {
    /** The name the row is sorted and searched by: its title. */
    val label: String
        get() = title

    /** Same as [target]. */
    val usageTarget: UsageTarget
        get() = target

    override fun equals(other: Any?): Boolean =
        other is SubUsageEntry && target == other.target && title == other.title &&
            usageTime == other.usageTime && subtitle == other.subtitle &&
            contentDescription == other.contentDescription

    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + usageTime.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + contentDescription.hashCode()
        return result
    }

    override fun toString(): String = "SubUsageEntry(target=" + target + ", title=" + title + ", usageTime=" + usageTime + ")"
}
