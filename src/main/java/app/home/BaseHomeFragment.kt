package app.home

import app.home2.BaseInjectedFragment

/**
 * Base of the home cards that show usage data. For every usage-access state the card is set up
 * again; with usage access granted it then follows its data, without it the card shows its empty
 * state, which asks for usage access.
 */
abstract class BaseHomeFragment : BaseInjectedFragment() {
    /** Sets up the card's list once its view exists. */
    abstract fun setupRecyclerView()

    /** Follows the card's data; runs while the card is resumed and usage access is granted. */
    abstract suspend fun observeState()

    /** Shows the card without data, asking for usage access. */
    abstract fun showEmptyState()

    final override fun setupView() = setupRecyclerView()

    final override suspend fun collectState() {
        if (viewModelDelegate.value.fetchOnce()) observeState() else showEmptyState()
    }
}
