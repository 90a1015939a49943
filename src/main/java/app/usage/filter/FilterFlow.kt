package app.usage.filter

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The app timers of [source] that cover one of [pkgNames] or [categoryTypes] (kind 1: app timer
 * lists), emitted as a list each time [source] emits.
 */
class FilterFlow(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val source: Flow<List<AppTimerGroupModel>>,
    private val pkgNames: List<String>,
    private val categoryTypes: List<PkgCategoryType>,
) : Flow<List<AppTimerGroupModel>> {

    override suspend fun collect(collector: FlowCollector<List<AppTimerGroupModel>>) {
        source.collect { timers ->
            collector.emit(timers.filter { group ->
                group.appTimer.pkgs.any { it in pkgNames } || group.appTimer.categories.any { it in categoryTypes }
            })
        }
    }
}
