/*
 * Records which document kind was published by storing "true" under a key for that kind in a
 * private store; closeSession clears all flags.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import repository.CaltaTixPublisher

class FakeCaltaTixRepository: CaltaTixPublisher {
    private val fakeCommonRepository = FakeCommonRepository()

    override fun closeSession() {
        fakeCommonRepository.resetData()
    }

    override suspend fun publish(caltaTixModel: CaltaTixDocumentModel): String {
        // The when covers all three document kinds, so each publish sets exactly one flag.
        val keyForUseCaltaTixSuccessFlag = when(caltaTixModel) {
            is CaltaTixDocumentModel.EmptyData -> "ai_brief_empty"
            is CaltaTixDocumentModel.WeeklyUsage -> "ai_brief_weekly"
            is CaltaTixDocumentModel.ComportCare -> "ai_brief_comport"
        }

        fakeCommonRepository.setData(keyForUseCaltaTixSuccessFlag, "true")

        return "success"
    }
}
