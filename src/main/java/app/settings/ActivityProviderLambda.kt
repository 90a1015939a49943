package app.settings

/**
 * Supplies the hosting activity's ViewModel store (0), creation extras (1) or factory (other).
 */
class ActivityProviderLambda(
    private val fragment: ManageStorageFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Each call uses requireActivity, which throws IllegalStateException when the fragment is not
     * attached.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
