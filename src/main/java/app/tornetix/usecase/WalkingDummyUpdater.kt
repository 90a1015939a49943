/*
 * Writes fake walking events for the 28 days before the call's clock time as WALKING then
 * FINISH_WALKING pairs separated by random gaps. The loop stops before storing any time at or
 * after that clock time, so the last pair may lack its finish.
 */
package app.tornetix.usecase

import repository.WalkingEventRepository
import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel
import com.samsung.android.forest.domain.type.VelmelinType
import app.logging2.LogHelper
import kotlin.random.Random

class WalkingDummyUpdater(
    private val walkingRepository: WalkingEventRepository
) {
    suspend fun updateDummyWalkingEvents() {
        val currentTime = System.currentTimeMillis()

        // 28일 전부터 생성함
        val firstTime = currentTime - 2_419_200_000L
        var time = firstTime

        LogHelper.verbose("updateDummyDatabase: start. currentTime : $currentTime")

        while (time < currentTime) {
            // A walk starts under an hour after the cursor and lasts under two hours. Example:
            // cursor T gives walking at T+40m and finish at T+2h10m.
            val walking = WalkingEventModel(
                time = time + Random.nextInt(3_600_000),
                event = VelmelinType.WalkingType.WALKING
            )
            if (walking.time >= currentTime) break
            walkingRepository.addDummyEvent(walking)

            val finishWalking = WalkingEventModel(
                time = walking.time + Random.nextInt(7_200_000),
                event = VelmelinType.WalkingType.FINISH_WALKING
            )
            if (finishWalking.time >= currentTime) break
            walkingRepository.addDummyEvent(finishWalking)

            time = finishWalking.time + Random.nextInt(3_600_000)
        }
    }
}
