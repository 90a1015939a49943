package app.dashboard2

/** The all-apps list before its first result: nothing is shown yet. */
data object InitialSearchResult : SearchState()
