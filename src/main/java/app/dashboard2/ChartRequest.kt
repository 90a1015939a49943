package app.dashboard2

/**
 * What a usage chart shows: the hours of one day ([DailyChart]), the days of one week for one
 * target ([WeeklySingleChart]) or the days of one week stacked by the most used apps or
 * categories ([WeeklyStackChart]). [app.dashboard.ChartDataMapper] turns it into bars.
 */
sealed class ChartRequest
