/*
 * A mutable holder for volume chart data: four daily number lists, daily and weekly bar entries,
 * and a compared integer. The list references are final, so callers fill them in place; compared
 * is the only reassignable field. equals, hashCode and toString are hand-written over all seven
 * fields, which gives value semantics based on the lists' current contents.
 */
package app.timer.ui

class VolumeMonitorViewData {
    @JvmField
    val dailyLoudTimes: ArrayList<Number>

    @JvmField
    val dailyTotalTimes: ArrayList<Number>

    @JvmField
    val dailyAverages: ArrayList<Number>

    @JvmField
    val dailyLoudLevels: ArrayList<Number>

    @JvmField
    var compared: Int

    @JvmField
    val dailyBarEntries: ArrayList<com.samsung.android.forest.ui.data.chart.ChartBarEntry>

    @JvmField
    val weeklyBarEntries: ArrayList<com.samsung.android.forest.ui.data.chart.ChartBarEntry>

    /**
     * There is no constructor taking values, so every instance starts with empty lists and
     * compared at 0.
     */
    init {
        dailyLoudTimes = arrayListOf()
        dailyTotalTimes = arrayListOf()
        dailyAverages = arrayListOf()
        dailyLoudLevels = arrayListOf()
        dailyBarEntries = arrayListOf()
        weeklyBarEntries = arrayListOf()
        compared = 0
    }

    /**
     * Compares list contents rather than identity, so two separately filled instances with equal
     * values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VolumeMonitorViewData) {
            return false
        }
        return dailyLoudTimes == other.dailyLoudTimes &&
            dailyTotalTimes == other.dailyTotalTimes &&
            dailyAverages == other.dailyAverages &&
            dailyLoudLevels == other.dailyLoudLevels &&
            compared == other.compared &&
            dailyBarEntries == other.dailyBarEntries &&
            weeklyBarEntries == other.weeklyBarEntries
    }

    /**
     * Combines the fields in the same order as equals, using the factor 31. Empty lists hash to 1,
     * so a fresh instance starts at 1 and folds in compared as 0. Because the lists are mutable,
     * filling an instance after it is stored in a hashed collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = dailyLoudTimes.hashCode()
        result = 31 * result + dailyTotalTimes.hashCode()
        result = 31 * result + dailyAverages.hashCode()
        result = 31 * result + dailyLoudLevels.hashCode()
        result = 31 * result + compared.hashCode()
        result = 31 * result + dailyBarEntries.hashCode()
        result = 31 * result + weeklyBarEntries.hashCode()
        return result
    }

    override fun toString(): String =
        "VolumeMonitorViewData(dailyLoudTimes=" + dailyLoudTimes +
            ", dailyTotalTimes=" + dailyTotalTimes +
            ", dailyAverages=" + dailyAverages +
            ", dailyLoudLevels=" + dailyLoudLevels +
            ", compared=" + compared +
            ", dailyBarEntries=" + dailyBarEntries +
            ", weeklyBarEntries=" + weeklyBarEntries +
            ")"
}
