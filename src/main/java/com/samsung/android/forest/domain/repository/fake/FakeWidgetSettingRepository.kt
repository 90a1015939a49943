/*
 * In-memory widget settings repository. Live settings are held in a MutableStateFlow list keyed by
 * uniqueId, so collectors of getWidgetSetting see later upserts and deletes. Restore candidates
 * are kept as strings in a private FakeCommonRepository under the companion keys.
 * setCandidateRestoreData stores them joined with ";", and getCandidateRestoreData parses them
 * back with the private String.toList, which expects five ", "-separated fields per entry.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import app.datetime.Moment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import repository.WidgetSettingRepository

class FakeWidgetSettingRepository : WidgetSettingRepository {
    /**
     * Public and mutable, so tests can seed or replace the list directly.
     */
    var list = MutableStateFlow<List<WidgetSettingModel>>(listOf())

    override fun getWidgetSetting(widgetId: Int): Flow<WidgetSettingModel> =
        list.map {
            // An unknown id yields a default model carrying only that uniqueId, and that model is
            // not added to the list.
            val model = it.find { it.uniqueId == widgetId }
                ?: WidgetSettingModel(
                    uniqueId = widgetId
                )
            model
        }

    override suspend fun getAll(): List<WidgetSettingModel> {
        // A StateFlow always holds a value, so first returns the current snapshot without
        // suspending for a new emission.
        return list.first()
    }

    override suspend fun upsertWidgetSetting(widgetSettingModel: WidgetSettingModel) {
        // The update filters out any entry with the same id and then appends the new one. Through
        // this path the list keeps at most one entry per id, and an updated widget moves to the
        // end.
        list.update {
            it.filter {
                it.uniqueId != widgetSettingModel.uniqueId
            } + widgetSettingModel
        }
    }

    /**
     * Ids not in the list are ignored, and an empty array leaves the list unchanged.
     */
    override suspend fun deleteWidgetSetting(widgetIds: IntArray) {
        list.update {
            it.filter {
                !widgetIds.contains(it.uniqueId)
            }
        }
    }

    override suspend fun deleteAll(): Unit =
        list.update { listOf() }

    /**
     * toBoolean yields true only for "true", ignoring case. The flag must be set and the candidate
     * string must be non-empty, which is the same test as in isValidRestoreData.
     */
    override suspend fun getValidExternalEventReceived(): Boolean {
        return fakeCandidateRepository.getData(BNR_WIDGET_SETTING_CANDIDATE_DATA_COMPLETED)
            .toBoolean() &&
            fakeCandidateRepository.getData(BNR_WIDGET_SETTING_CANDIDATE_DATA).isNotEmpty()
    }

    override suspend fun getCandidateRestoreData(): List<WidgetSettingModel> {
        val data =
            fakeCandidateRepository.getData(BNR_WIDGET_SETTING_CANDIDATE_DATA).toList()

        return data
    }

    /** Valid once the candidates were marked complete and some are stored. */
    override suspend fun isValidRestoreData(): Boolean =
        fakeCandidateRepository.getData(BNR_WIDGET_SETTING_CANDIDATE_DATA_COMPLETED).toBoolean() &&
            fakeCandidateRepository.getData(BNR_WIDGET_SETTING_CANDIDATE_DATA).isNotEmpty()

    override suspend fun setRestoreDataCompleted() {
        // NO-op
    }

    /**
     * The event map is not read; only the notified flag is written as "true".
     */
    override suspend fun setExternalEventReceived(eventData: Map<String, String>) {
        fakeCandidateRepository.setData(
            BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED, "true"
        )
    }

    override suspend fun changeCandidateWidgetId(prevId: Int, newId: Int) {
        TODO("Not yet implemented")
    }

    override suspend fun resetCandidateData() {
        fakeCandidateRepository.resetData()
    }

    // Entries are separated by ";", their fields by ", "
    private fun String.toList(): List<WidgetSettingModel> {
        // An empty store returns an empty list instead of failing on one blank entry.
        if (this.isEmpty()) return listOf()
        val list = this.split(";").map {
            // Each entry needs at least five parts, or the destructuring throws. Non-numeric
            // fields make toInt throw NumberFormatException. For example, "3, comp, 1, 0, 80"
            // gives uniqueId 3, componentName "comp", shapeIndex 1, colorMode 0 and alpha 80.
            val (widgetId, eventId, start, end, step) = it.split(", ")
            WidgetSettingModel(
                uniqueId = widgetId.toInt(),
                componentName = eventId,
                shapeIndex = start.toInt(),
                colorMode = end.toInt(),
                alpha = step.toInt()
            )
        }
        return list
    }

    /**
     * Throws ClassCastException when data is not a List. Entries are joined using each element's
     * toString, and the restore time is stored alongside as an epoch-millis string.
     */
    override suspend fun setCandidateRestoreData(data: Any) {
        fakeCandidateRepository.setData(
            BNR_WIDGET_SETTING_CANDIDATE_DATA,
            (data as List<*>).joinToString(";")
        )
        fakeCandidateRepository.setData(
            BNR_WIDGET_SETTING_CANDIDATE_DATA_RESTORE_TIME,
            Moment.now().toEpochMillisInstant().toString()
        )
    }

    /**
     * Each repository instance gets its own candidate store, and resetCandidateData clears it.
     */
    private val fakeCandidateRepository = FakeCommonRepository()

    companion object {
        private const val BNR_WIDGET_SETTING_CANDIDATE_DATA = "WIDGET_SETTINGS_BNR_CANDIDATE_DATA"

        private const val BNR_WIDGET_SETTING_CANDIDATE_DATA_RESTORE_TIME =
            "WIDGET_SETTINGS_BNR_CANDIDATE_RESTORE_TIME"

        private const val BNR_WIDGET_SETTING_CANDIDATE_DATA_COMPLETED =
            "WIDGET_SETTINGS_BNR_CANDIDATE_COMPLETED"

        private const val BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED =
            "WIDGET_SETTINGS_BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED"
    }
}
