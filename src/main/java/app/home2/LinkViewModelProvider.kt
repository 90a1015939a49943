/*
 * Returns the hosting activity's ViewModelStore for index 0, its creation extras for index 1, or
 * its default factory for any other index.
 */
package app.home2

import kotlin.jvm.internal.Lambda

class LinkViewModelProvider(
    val fragment: HomeLinkFragment,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
