/*
 * Moves the restored setting of one widget onto the id the widget got after restore.
 * applyCandidateData reads both ids from the event. While the inherited restored flag is false, it
 * first deletes every stored widget setting. It then renames the candidate row from the old id to
 * the new one and upserts the row that now carries the new id.
 */
package app.restore

import android.appwidget.AppWidgetManager
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import datasource.WidgetSettingDataSource
import repository.RestoreDataRepository
import repository.WidgetSettingRepository
import usecase.SetWidgetAppTimerIdUseCase

class WidgetSettingRestoreDataHandler(
    private val widgetSettingRepository: WidgetSettingRepository,
    private val widgetSettingDataSource: WidgetSettingDataSource,
    private val widgetSettingSaver: SetWidgetAppTimerIdUseCase,
) : RestoreDataHandler("WidgetSettingRestoreDataHandler") {

    override suspend fun applyCandidateData(event: Map<String, String>) {

        LogHelper.info("WidgetSettingRestoreDataHandler", "applyCandidateData()")
        // A missing id is treated as invalid.
        val oldWidgetId = event["Old_WidgetId"]?.toInt() ?: 0
        // toInt throws NumberFormatException on a value that isn't a decimal integer.
        val newWidgetId = event["New_WidgetId"]?.toInt() ?: 0

        // INVALID_APPWIDGET_ID is 0, so an absent key stops here just as an explicit 0 does.
        if (oldWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || newWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return
        }

        LogHelper.info("WidgetSettingRestoreDataHandler", "starts applyCandidateData $oldWidgetId -> $newWidgetId")

        if (!restored) {
            LogHelper.info("WidgetSettingRestoreDataHandler", "first event of restored widget")
            widgetSettingDataSource.repository.deleteAll()
        }

        widgetSettingRepository.changeCandidateWidgetId(oldWidgetId, newWidgetId)
        val candidates = getCandidateData() as Iterable<WidgetSettingModel>
        // The lookup must follow changeCandidateWidgetId, since it matches on the new id; no match
        // means nothing is saved.
        val updating = candidates.firstOrNull { it.uniqueId == newWidgetId } ?: return
        widgetSettingSaver.repository.upsertWidgetSetting(updating)

    }

    override val repository: RestoreDataRepository get() = widgetSettingRepository

    /** The widget repository keeps its candidates as setting rows. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getCandidateData(): List<WidgetSettingModel> =
        super.getCandidateData() as List<WidgetSettingModel>

    override suspend fun resetData() {
        widgetSettingRepository.resetCandidateData()
    }
}
