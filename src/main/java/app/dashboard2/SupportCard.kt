/*
 * Chart group card holding an observer id, a usage target and two app timer status strings.
 * Equality, hashing and text output are written by hand over all four values, so two cards with
 * the same values count as equal.
 */
package app.dashboard2

import common.HashCombiner
import com.samsung.android.forest.domain.type.UsageTarget

class SupportCard (
    val observerId: Int,
    val usageTarget: UsageTarget,
    val appTimerStatusText: String,
    val appTimerStatusDescription: String
) : ChartGroup()   {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportCard) return false
        if (this.observerId != other.observerId) return false
        if (usageTarget != other.usageTarget) return false
        if (this.appTimerStatusText != other.appTimerStatusText) return false
        if (this.appTimerStatusDescription != other.appTimerStatusDescription) return false
        return true
    }

    /**
     * Folds the id and target with factor 31, mixes the status text through HashCombiner, then
     * adds the description.
     */
    override fun hashCode(): Int {
        var result = this.observerId.hashCode()
        result = 31 * result + usageTarget.hashCode()
        result = HashCombiner.mixString(31 * result, this.appTimerStatusText, 31)
        // The description hash is added without a further multiply by 31.
        result = result + this.appTimerStatusDescription.hashCode()
        return result
    }

    /**
     * Labelled Support rather than with the class name.
     */
    override fun toString(): String {
        return "Support(observerId=${this.observerId}, usageTarget=$usageTarget, " +
            "appTimerStatusText=${this.appTimerStatusText}, " +
            "appTimerStatusDescription=${this.appTimerStatusDescription})"
    }

}
