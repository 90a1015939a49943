/*
 * Test view model that fills the daily and weekly volume repositories with random pipe-delimited
 * records and turns the dummy-data flag on. clearTestData empties both strings and turns the flag
 * off. seedTestData writes and logs the daily string first, then the weekly one, and sets the flag
 * last.
 */
package app.forest.account

import android.content.Context
import androidx.lifecycle.ViewModel
import app.tornetix.usecase.VolumeRepositoryHolder
import app.tornetix.usecase.VolumeRepositoryHolder3
import app.tornetix.usecase.WeeklyVolumeUseCase
import app.logging2.LogHelper
import kotlin.random.Random

class TestDataViewModel(
    val context: Context,
    val dataStore: WeeklyVolumeUseCase,
    val dummyDataSwitch: WeeklyVolumeUseCase, dataProvider: VolumeRepositoryHolder, weeklyDataProvider: VolumeRepositoryHolder3
) : ViewModel() {

    val dailyDataProvider = dataProvider
    val weeklyDataProvider = weeklyDataProvider

    /**
     * Uses Random.nextInt, so max is exclusive. A min of zero or less is returned unchanged, so
     * randomInRange(0, 5) gives 0.
     */
    private fun randomInRange(min: Int, max: Int): Int {
        return if(min > 0) Random.nextInt(min, max) else min
    }

    suspend fun clearTestData() {
        dailyDataProvider.volumeRepository.setProviderDailyData("")
        weeklyDataProvider.volumeRepository.setProviderWeeklyData("")
        dummyDataSwitch.volumeRepository.setDummyDataOn(false)
    }
    suspend fun seedTestData() {
        // 28 days of 24 entries each, every day closed by "#"
        val monthProviderList = mutableListOf<String>().apply {
            repeat(28) {
                repeat(24) {
                    val min = randomInRange(30, 70)
                    val max = randomInRange(min, 100)
                    // Integer division: min 41 and max 86 give 63.
                    val avg = (min + max) / 2
                    val total = randomInRange(600, 3600)
                    // Five fields per entry, the last drawn from 1 up to but not including total.
                    add(listOf(min.toString(), max.toString(), avg.toString(), total.toString(), randomInRange(1, total).toString()).joinToString("|")+";")
                }
                add("#")
            }
        }
        // Joins the entries into one string, with each day's "#" left between the 24-entry groups.
        val monthProvider = StringBuilder()
        monthProviderList.forEach {
            monthProvider.append(it)
        }

        LogHelper.infoTagged("TestVolumeMonitorActivity", "monthly data = $monthProvider")
        dailyDataProvider.volumeRepository.setProviderDailyData(monthProvider.toString())

        // 28 entries; the fifth field is 1 when stayTotal exceeds the threshold, else 0
        val weekProviderList = mutableListOf<String>().apply {
            repeat(28) {
                val min = randomInRange(30, 70)
                val max = randomInRange(min, 100)
                val avg = (min + max) / 2
                val total = randomInRange(3600, 86400)
                val shortCount = 0
                // At least 30% of total: a total of 10000 gives a stayTotal from 3000 to 9999.
                val stayTotal = randomInRange((total*.3f).toInt(), total)
                val wearingThresholdTime = 10800L
                // Example: a stayTotal of 12000 exceeds 10800, so the flag is 1.
                val wearingThresholdTimeMet = if (stayTotal > wearingThresholdTime) 1 else 0
                add(listOf(min.toString(), max.toString(), avg.toString(), total.toString(), wearingThresholdTimeMet.toString(), shortCount.toString(), stayTotal.toString()).joinToString("|")+";")
            }
        }
        val weekProvider = StringBuilder()
        weekProviderList.forEach { weekProvider.append(it) }

        LogHelper.infoTagged("TestVolumeMonitorActivity", "weekly data = $weekProvider")
        weeklyDataProvider.volumeRepository.setProviderWeeklyData(weekProvider.toString())

        // Set only after both strings are written.
        dummyDataSwitch.volumeRepository.setDummyDataOn(true)
    }
}
