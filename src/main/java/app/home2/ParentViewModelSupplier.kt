/*
 * Returns, by index, the host activity's ViewModel store (0), creation extras (1) or factory (any
 * other value) for HomeParentFragment's ViewModelLazy; requireActivity throws while the fragment
 * is detached.
 */
package app.home2

import kotlin.jvm.internal.Lambda

class ParentViewModelSupplier(private val parentFragment: HomeParentFragment, private val screenIndex: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (screenIndex) {
        0 -> parentFragment.requireActivity().viewModelStore
        1 -> parentFragment.requireActivity().defaultViewModelCreationExtras
        else -> parentFragment.requireActivity().defaultViewModelProviderFactory
    }
}
