package app.summary.preload

import androidx.fragment.app.Fragment

/**
 * What the all-apps list's view model lazy reads from the host activity, by [kind]: 0 its view
 * model store, 1 its default creation extras, 2 its (Hilt) view model factory.
 */
class FragmentStoreProvider<T>(private val fragment: Fragment, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    } as T
}
