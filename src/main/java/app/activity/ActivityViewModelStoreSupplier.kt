package app.activity

/**
 * Supplies the host activity's view model store (type 0), default creation extras (type 1)
 * or default view model factory (any other type).
 */
class ActivityViewModelStoreSupplier<T>(private val host: AppTimerSelectFragment, private val type: Int) : Function0<T> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // The cast to T is unchecked, so a T that does not match the type code fails later, where
        // the value is used.
        return when (type) {
            0 -> host.requireActivity().viewModelStore
            1 -> host.requireActivity().defaultViewModelCreationExtras
            else -> host.requireActivity().defaultViewModelProviderFactory
        } as T
    }
}
