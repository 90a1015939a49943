/*
 * Fills the driving event repository with randomly spaced fake events covering the 28 days before
 * the call's clock time. Each loop pass writes a BEFORE_DRIVING, DRIVING and FINISH_DRIVING event
 * in rising time order, then skips a random gap before the next pass. Generation stops as soon as
 * a generated time reaches that clock time, so the last group may be partial.
 */
package app.tornetix.usecase

import repository.DrivingEventRepository
import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel
import com.samsung.android.forest.domain.type.VelmelinType
import app.logging2.LogHelper
import kotlin.random.Random

class DrivingDummyUpdater(
    private val drivingRepository: DrivingEventRepository
) {
    suspend fun updateDummyDrivingEvents() {
        val currentTime = System.currentTimeMillis()

        // 28일 전부터 생성함
        val firstTime = currentTime - 2_419_200_000L
        var time = firstTime

        LogHelper.verbose("updateDummyDatabase: start. currentTime : $currentTime")

        while (time < currentTime) {
            // Random.nextInt(n) returns 0 to n-1. Each cycle therefore starts up to just under 24
            // hours after the cursor. Example: cursor T gives before-driving at T+5h, driving at
            // T+5h20m and finish at T+6h50m.
            val beforeDriving = DrivingEventModel(
                time = time + Random.nextInt(86_400_000),
                event = VelmelinType.DrivingType.BEFORE_DRIVING
            )
            // The check comes before each write, so no event at or after currentTime is stored.
            // Breaking here or below can leave, for example, a BEFORE_DRIVING with no DRIVING
            // after it.
            if (beforeDriving.time >= currentTime) break
            drivingRepository.addDummyEvent(beforeDriving)

            val driving = DrivingEventModel(
                time = beforeDriving.time + Random.nextInt(3_600_000),
                event = VelmelinType.DrivingType.DRIVING
            )
            if (driving.time >= currentTime) break
            drivingRepository.addDummyEvent(driving)

            val finishDriving = DrivingEventModel(
                time = driving.time + Random.nextInt(7_200_000),
                event = VelmelinType.DrivingType.FINISH_DRIVING
            )
            if (finishDriving.time >= currentTime) break
            drivingRepository.addDummyEvent(finishDriving)

            // Every step adds a non-negative offset, so time never decreases.
            time = finishDriving.time +
                Random.nextInt(3_600_000)
        }
    }
}
