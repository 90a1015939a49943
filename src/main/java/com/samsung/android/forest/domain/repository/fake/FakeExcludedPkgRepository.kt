/*
 * Keeps the excluded-package model in a state flow and keeps the restore candidate data and the
 * app-installed flag as strings in a FakeCommonRepository under two fixed keys. isValidRestoreData
 * and isValidAppInstallEvent pass their checks to ForestUtils, and isValidRestoreData passes this
 * repository in. setRestoreDataCompleted does nothing.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import repository.ExcludedPkgsRepository
import app.category2.ForestUtils

class FakeExcludedPkgRepository : ExcludedPkgsRepository {
    override val excludedPkgs: Flow<ExcludedPkgsModel>
        get() = excludedPkgsFlow

    override suspend fun setExcludedPkgs(pkgs: ExcludedPkgsModel) {
        excludedPkgsFlow.emit(pkgs)
    }

    override suspend fun isValidRestoreData(): Boolean {
        return ForestUtils.isValidRestoreData2(this)
    }

    override suspend fun setRestoreDataCompleted() {
        // nothing to do
    }

    override suspend fun getCandidateRestoreData(): String {
        return fakeCandidateRepository.getData(BNR_CANDIDATE_DATA)
    }

    override suspend fun setCandidateRestoreData(data: Any) {
        // The data is stored as data.toString(), so getCandidateRestoreData returns its text form
        // rather than the original object.
        fakeCandidateRepository.setData(BNR_CANDIDATE_DATA, data.toString())
    }

    override suspend fun getValidExternalEventReceived(): Boolean {
        // toBoolean is true only for the text "true", in any letter case, so any other stored
        // value reads as false.
        return fakeCandidateRepository.getData(BNR_APP_INSTALLED_EVENT_NOTIFIED).toBoolean()
    }

    override suspend fun setExternalEventReceived(eventData: Map<String, String>?) {
        // eventData is ignored, so every call, even with null, sets the flag to "true".
        fakeCandidateRepository.setData(BNR_APP_INSTALLED_EVENT_NOTIFIED, "true")
    }

    override suspend fun resetCandidateData() {
        fakeCandidateRepository.resetData()
    }

    suspend fun isValidAppInstallEvent(value: String, newValue: String?): Boolean {
        // A null newValue reaches ForestUtils as an empty string.
        return ForestUtils.isValidAppInstallEvent2(value, newValue.orEmpty())
    }


    private val excludedPkgsFlow: MutableStateFlow<ExcludedPkgsModel> = MutableStateFlow(ExcludedPkgsModel())
    private val fakeCandidateRepository = FakeCommonRepository()

    companion object {
        private const val BNR_CANDIDATE_DATA = "SETTINGS_BNR_CANDIDATE_DATA"
        private const val BNR_APP_INSTALLED_EVENT_NOTIFIED = "SETTINGS_BNR_APP_INSTALLED_EVENT_NOTIFIED"
    }

}
