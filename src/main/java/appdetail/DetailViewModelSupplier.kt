/*
 * Supplies the host activity's ViewModelStore for caseIndex 0, its default creation extras for 1,
 * or its default factory for any other index, so view models built from these are scoped to the
 * activity. Each call throws IllegalStateException when the fragment is not attached.
 */
package appdetail

class DetailViewModelSupplier(val detailFragment: AppDetailMainFragment, val caseIndex: Int) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> detailFragment.requireActivity().viewModelStore
            1 -> detailFragment.requireActivity().defaultViewModelCreationExtras
            else -> detailFragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
