/*
 * Wraps a downstream collector and forwards each emitted list of app timer groups, narrowed to
 * those whose timer covers exactly the requested package names and categories.
 */
package data.repository

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.coroutines.flow.FlowCollector

internal class AppTimerFilterCollector(
    private val collector: FlowCollector<List<AppTimerGroupModel>>,
    private val pkgNames: List<String>,
    private val pkgCategories: List<PkgCategoryType>,
) : FlowCollector<List<AppTimerGroupModel>> {

    override suspend fun emit(value: List<AppTimerGroupModel>) {
        // Matching ignores order because it compares sizes and uses containsAll: with pkgNames [a,
        // b], a timer with pkgs [b, a] passes, while [a, b, c] fails on size. An empty filtered
        // list is still emitted.
        collector.emit(
            value.filter { model ->
                // 동등 timer 판정 기준: pkgNames 및 pkgCategories가 완전히 일치
                model.appTimer.pkgs.size == pkgNames.size &&
                    model.appTimer.pkgs.containsAll(pkgNames) &&
                    model.appTimer.categories.size == pkgCategories.size &&
                    model.appTimer.categories.containsAll(pkgCategories)
            }
        )
    }
}
