package app.forest.util2

/**
 * Supplies the hosting activity's view model store, creation extras or factory, depending on [kind].
 */
class ActivityViewModelAccessor(val fragment: SelectItemFragment, val kind: Int) : () -> Any {
    /**
     * Kind 0 returns the store, kind 1 the creation extras, and any other value the factory;
     * requireActivity throws if the fragment is detached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
