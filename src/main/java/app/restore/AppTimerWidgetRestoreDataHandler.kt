/*
 * Maps restored widget ids to app timer ids, then asks this app's widget service to update all
 * widgets. The stored widget data is deleted on any call made while restored is still false.
 * Candidate data alternates widget ids and app timer ids, separated by ";".
 */
package app.restore

import android.content.Context
import app.logging2.LogHelper
import repository.AppTimerWidgetRepository
import app.restriction2.ResourceWrapper
import widget.SetWidgetAppTimerIdUseCase
import android.content.Intent

class AppTimerWidgetRestoreDataHandler(
    private val context: Context,
    private val appTimerWidgetRepository: AppTimerWidgetRepository,
    private val widgetRepository: ResourceWrapper,
    private val setWidgetAppTimerIdUseCase: SetWidgetAppTimerIdUseCase,
): RestoreDataHandler("AppTimerWidgetRestoreDataHandler") {

    override suspend fun applyCandidateData(event: Map<String, String>) {
        LogHelper.logI(TAG, "applyCandidateData()")
        if (!restored) {
            LogHelper.logI(TAG, "first event of restored widget")
            appTimerWidgetRepository.deleteAll()
        }

        // If the candidate data is null or not a String, this cast throws instead of returning.
        val candidateWidget = getCandidateData() as String
        if (candidateWidget.isEmpty()) {
            LogHelper.logI(TAG, "candidate data is empty")
            return
        }
        // One trailing ";" is removed first. "12;3;14;5;" gives the map {12→3, 14→5}. An odd
        // number of entries makes rows[idx + 1] go out of range.
        val rows = candidateWidget.removeSuffix(";").split(";")
        // If a widget id appears twice, the later app timer id overwrites the earlier one.
        val mapIds = mutableMapOf<Int, Int>() // widgetId -> appTimerId
        for (idx in 0 .. rows.size - 1 step 2) {
            val id = rows[idx].toInt()
            val appTimerId = rows[idx + 1].toInt()
            mapIds.put(id, appTimerId)
        }
        mapIds.forEach{
            LogHelper.logI(TAG, "id: ${it.key}, app timer id: ${it.value}")
            setWidgetAppTimerIdUseCase.setAppTimerId(it.key, it.value)
        }
        // The update intent is sent only after every id has been set.
        val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL")
        context.startService(intent.setPackage(context.packageName))
    }

    override suspend fun resetData() {
        LogHelper.logI(TAG, "resetData()")
        appTimerWidgetRepository.resetCandidateData()
    }

    override val repository: AppTimerWidgetRepository
        get() = appTimerWidgetRepository
}
private const val TAG = "AppTimerWidgetRestoreDataHandler"
