/*
 * Helpers through which HomeFragment applies menu visibility, logs child visibility and starts its
 * state collectors in a given scope.
 */
package app.home2

import app.home.HomeCard
import app.logging2.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeMenuCoroutine(private val fragment: HomeFragment) {
    fun applyMenuMap(menuMap: Map<HomeCard, Boolean?>) {
        // With no menuProvider, visibility is skipped but the options menu is still invalidated.
        fragment.menuProvider?.setItemVisibility(menuMap)
        fragment.activity?.invalidateOptionsMenu()
    }

    fun logChildVisibility(menuState: Map<HomeCard, Boolean>) {
        for ((key, value) in menuState) {
            LogHelper.info("HomeFragment",
                "child type = " + key + " and visible = " + value)
        }
        fragment.refreshSections()
    }

    fun refreshAccountState(scope: CoroutineScope) {
        fragment.secondaryViewModel.value.refreshState(true)
        // Each collector gets its own coroutine, so one suspending collector does not hold back
        // the others.
        scope.launch { fragment.collectMenuState() }
        scope.launch { fragment.collectChildVisibility() }
        scope.launch { fragment.collectCardOrder() }
        scope.launch { fragment.collectUsageSummary() }
        scope.launch { fragment.collectAccountState() }
    }
}
