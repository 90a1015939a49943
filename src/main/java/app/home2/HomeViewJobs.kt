package app.home2

import kotlinx.coroutines.CoroutineScope

/**
 * The jobs the home fragment runs for the life of its view: [kind] 1 keeps the options menu in
 * step with the view model, any other kind lays the cards out again whenever their visibility
 * changes.
 */
class HomeViewJobs(
    private val fragment: HomeFragment,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) fragment.observeMenuVisibility() else fragment.observeCardVisibility()
    }
}
