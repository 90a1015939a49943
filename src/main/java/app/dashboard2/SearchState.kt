package app.dashboard2

/**
 * The app list of the all-apps screen after a search: [SearchResult] when there is something to
 * show, [Empty] when the search found nothing.
 */
sealed class SearchState {
    data object Empty : SearchState()
}
