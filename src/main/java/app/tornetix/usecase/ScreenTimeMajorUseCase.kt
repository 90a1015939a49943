/*
 * Returns today's screen time, counted from the start of the day to now. It returns 0 when the
 * calculation ranges sum to zero or when screen time is under 30% of that sum.
 */
package app.tornetix.usecase

import app.datetime.Moment

class ScreenTimeMajorUseCase(val usageRepository: UsageBookmarkRepository?) {
    suspend operator fun invoke(): Long {
        val todayStart: Moment = Moment.utils.startOfToday()
        val now: Moment = Moment.utils.now(null)
        // A null repository or a null usage result makes the !! throw.
        val deviceUsage = usageRepository!!.getDeviceUsage(todayStart, now)
        val calculationRanges =
            deviceUsage!!.calculationRanges
        val screenRanges = deviceUsage.screenRanges
        var totalCalculationTime = 0L
        for (range in calculationRanges) {
            totalCalculationTime += range.millisBetween()
        }
        if (totalCalculationTime == 0L) {
            return 0L
        }
        var totalScreenTime = 0L
        for (range in screenRanges) {
            totalScreenTime += range.millisBetween()
        }
        // For example, with 10 hours counted, 2 hours of screen time is below 3 hours, so 0 is
        // returned.
        return if (totalScreenTime < totalCalculationTime * 0.3) {
            0L
        } else {
            totalScreenTime
        }
    }
}
