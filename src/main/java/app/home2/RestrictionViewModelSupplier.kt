/*
 * Returns, by index, the host activity's ViewModel store (0), creation extras (1) or factory (any
 * other value), so HomeRestrictionFragment's InsightSourcesViewModel comes from the activity
 * scope.
 */
package app.home2

import kotlin.jvm.internal.Lambda

class RestrictionViewModelSupplier(private val restrictionFragment: HomeRestrictionFragment, private val screenIndex: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (screenIndex) {
        0 -> restrictionFragment.requireActivity().viewModelStore
        1 -> restrictionFragment.requireActivity().defaultViewModelCreationExtras
        else -> restrictionFragment.requireActivity().defaultViewModelProviderFactory
    }
}
