/*
 * Usage summary of a total, its type, an average, a weekly flag and an optional app label, with
 * equality, hashing and text output written by hand over all five values.
 */
package app.dashboard2

import common.HashCombiner
import com.samsung.android.forest.domain.type.UsageType

class UsageSummaryData(
    val usage : Int,
    val usageType: UsageType,
    val averageUsage : Int,
    val isWeekly : Boolean,
    val appLabel: String?,
){
    /**
     * Two summaries are equal only when all five fields match, null labels included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageSummaryData) return false
        if (usage != other.usage) return false
        if (usageType != other.usageType) return false
        if (averageUsage != other.averageUsage) return false
        if (isWeekly != other.isWeekly) return false
        if (appLabel != other.appLabel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = usage
        result = 31 * result + usageType.hashCode()
        // The average and weekly flag are folded in through HashCombiner rather than plain
        // multiply-and-add.
        result = HashCombiner.mixInt(averageUsage, 31 * result, 31)
        result = HashCombiner.mixBoolean(result, 31, isWeekly)
        // A null label adds 0.
        result = result + (appLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UsageSummaryData(usage=$usage, usageType=$usageType, averageUsage=$averageUsage, isWeekly=$isWeekly, appLabel=$appLabel)"
    }

}
