/*
 * Each invoke reads the value again, so nothing is cached. Values 0, 1 and 2 call requireActivity,
 * which throws if the fragment is not attached. The result is typed Any?, so callers must cast it.
 */
package app.fragment

import androidx.fragment.app.FragmentActivity

/**
 * Supplies the hosting activity's ViewModel store, creation extras or factory, or the fragment itself.
 */
internal class FragmentViewModelSupplier(val fragment: HomeAppTimerFragment, private val clicklisteners: Int) :
    Function0<Any?> {

    override fun invoke(): Any? {
        return when (clicklisteners) {
            0 -> {
                val requireActivity: FragmentActivity = fragment.requireActivity()
                val runbis = requireActivity.viewModelStore
                runbis

            }
            1 -> {
                val requireActivity: FragmentActivity = fragment.requireActivity()
                val runbis = requireActivity.defaultViewModelCreationExtras
                runbis
                
            }
            2 -> {
                val requireActivity: FragmentActivity = fragment.requireActivity()
                val runbis = requireActivity.defaultViewModelProviderFactory
                runbis

            }
            else -> { fragment }
        }
    }
}
