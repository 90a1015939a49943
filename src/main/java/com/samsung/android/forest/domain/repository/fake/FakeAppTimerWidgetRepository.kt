/*
 * Keeps an in-memory widget-to-app-timer mapping and the restore bookkeeping around it. Mappings
 * live in a state flow of pairs, so flow readers see each upsert or delete. Restore state sits in
 * a private string store. setCandidateRestoreData sets both restored flags to "false", and
 * setExternalEventReceived must then write them before getValidExternalEventReceived reports true.
 */
package com.samsung.android.forest.domain.repository.fake

import app.category2.ForestUtils
import com.samsung.android.forest.domain.model.widget.AppTimerWidgetModel
import repository.AppTimerWidgetRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class FakeAppTimerWidgetRepository: AppTimerWidgetRepository {
    /**
     * Pairs of (widgetId, appTimerId); public, so callers can seed or inspect it directly.
     */
    val list = MutableStateFlow<List<Pair<Int, Int>>>(emptyList())

    private val fakeCandidateRepository = FakeCommonRepository()

    /**
     * Collects timer ids into a set, so two widgets on the same timer yield one id.
     */
    fun getAllAppTimerIds(): Flow<Set<Int>> = list.map { list -> list.map { it.second }.toSet() }

    /**
     * Emits -1 while no pair has this widgetId, for example before the first upsert.
     */
    override fun getAppTimerId(widgetId: Int): Flow<Int> = list.map { list -> list.find { it.first == widgetId }?.second ?: -1 }

    override suspend fun getValidExternalEventReceived(): Boolean {
        // A missing key reads as "" and toBoolean gives false, so both flags must hold "true".
        return fakeCandidateRepository.getData(IS_WIDGET_RESTORED).toBoolean() &&
                fakeCandidateRepository.getData(IS_APP_TIMER_RESTORED).toBoolean()
    }

    suspend fun isValidAppInstallEvent(action: String, packageName: String): Boolean {
        return ForestUtils.isValidAppInstallEvent(action, packageName)
    }

    override suspend fun upsertByWidgetId(widgetId: Int, appTimerId: Int) {
        // Removing the old pair before appending keeps one entry per widget: upsert(5, 9) on [(5,
        // 7)] gives [(5, 9)].
        list.update { list ->
            list.filterNot { it.first == widgetId } + Pair(widgetId, appTimerId)
        }
    }

    override suspend fun deleteByAppTimerIds(apptimerIds: IntArray) {
        list.update { list ->
            list.filterNot { apptimerIds.contains(it.second) }
        }
    }

    override suspend fun deleteByWidgetIds(widgetIds: IntArray) {
        list.update { list ->
            list.filterNot { widgetIds.contains(it.first) }
        }
    }

    override suspend fun isValidRestoreData(): Boolean {
        return ForestUtils.isValidRestoreDataForApptimerWidget(repository = this)
    }

    override suspend fun setRestoreDataCompleted() {
    }

    override suspend fun deleteAll() {
        list.value = emptyList()
    }

    override suspend fun getAll(): List<AppTimerWidgetModel> {
        return list.value.map {
            AppTimerWidgetModel(
                widgetId = it.first,
                observerId = it.second
            )
        }
    }

    override suspend fun getCandidateRestoreData(): String {
        return fakeCandidateRepository.getData(TRANSFORMED_BNR_CANDIDATE_DATA)
    }

    override suspend fun setCandidateRestoreData(data: Any) {
        // Resetting both flags means earlier events no longer satisfy
        // getValidExternalEventReceived for the new data.
        fakeCandidateRepository.setData(IS_APP_TIMER_RESTORED, "false")
        fakeCandidateRepository.setData(IS_WIDGET_RESTORED, "false")
        fakeCandidateRepository.setData(RESTORED_TIME, System.currentTimeMillis().toString())
        fakeCandidateRepository.setData(BNR_CANDIDATE_DATA, data.toString())
        fakeCandidateRepository.setData(TRANSFORMED_BNR_CANDIDATE_DATA, "")
    }

    override suspend fun setExternalEventReceived(eventData: Map<String, String>) {
        // A map holding both restored keys set to "true" makes getValidExternalEventReceived
        // return true.
        fakeCandidateRepository.setData(eventData)
    }

    override suspend fun resetCandidateData() {
        // Clears every stored key, including the flags, the time and both data entries.
        fakeCandidateRepository.resetData()
    }

    companion object {
        private const val BNR_CANDIDATE_DATA = "APP_TIMER_WIDGET_BNR_CANDIDATE_DATA"
        private const val TRANSFORMED_BNR_CANDIDATE_DATA = "APP_TIMER_WIDGET_BNR_CANDIDATE_DATA_WITH_NEW_WIDGET_ID"
        private const val RESTORED_TIME = "RESTORED_TIME"
        private const val IS_APP_TIMER_RESTORED = "IS_APP_TIMER_RESTORED"
        private const val IS_WIDGET_RESTORED = "IS_WIDGET_RESTORED"
    }
}
