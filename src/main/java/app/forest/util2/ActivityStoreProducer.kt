/*
 * Returns the host activity's ViewModelStore for kind 0, its default creation extras for kind 1
 * and its default ViewModel factory for any other kind.
 */
package app.forest.util2

class ActivityStoreProducer(
    private val owner: ReplaceDialogFragment,
    private val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> return owner.requireActivity().viewModelStore
            1 -> return owner.requireActivity().defaultViewModelCreationExtras
            else -> return owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
