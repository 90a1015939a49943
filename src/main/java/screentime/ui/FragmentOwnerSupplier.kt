package screentime.ui

/**
 * Extends Function0<Any?> to accept the fragment instance and an action type.
 * The invoke operator takes no parameters.
 */
class FragmentOwnerSupplier(
    private val fragment: HomeScreenTimeFragment,
    private val actionType: Int
) : () -> (Any?) {
    /**
     * Types 0 to 2 throw if the fragment is not attached to an activity. Other types return the
     * fragment itself.
     */
    override fun invoke(): Any? = when (actionType) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
