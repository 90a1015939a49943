/*
 * Holds one package's weekly screen time, notification and launch totals with their averages and
 * per-day records; every field but pkgName has a zero or empty default, so
 * WeeklyAppUsageModel(pkgName) builds a no-usage entry.
 */
package com.samsung.android.forest.domain.model.usage

data class WeeklyAppUsageModel(
    override val pkgName: String,
    override val screenTime: Int = 0,
    override val notiCount: Int = 0,
    override val launchCount: Int = 0,
    override val averageNotiCount: Int = 0,
    override val averageScreenTime: Int = 0,
    override val averageLaunchCount: Int = 0,
    val dailyAppUsages: List<DailyAppUsageModel> = listOf()
) : AppUsage, WeeklySubUsage {

    /**
     * Prints only totals and averages; dailyAppUsages is left out, so the output length does not
     * grow with the day list.
     */
    override fun toString(): String {
        return "WeeklyAppUsageModel(pkgName='$pkgName', screenTime=$screenTime, " +
            "averageScreenTime=$averageScreenTime, notiCount=$notiCount, " +
            "averageNotiCount=$averageNotiCount, launchCount=$launchCount, " +
            "averageLaunchCount=$averageLaunchCount)"
    }
}
