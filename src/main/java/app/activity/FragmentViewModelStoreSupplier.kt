package app.activity

import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSelectFragment

/**
 * Supplies the host activity's view model store (type 0), default creation extras (type 1)
 * or default view model factory (any other type).
 */
class FragmentViewModelStoreSupplier(private val fragment: WidgetAppTimerSelectFragment, private val type: Int) : Function0<Any> {
    /**
     * The result is typed Any, so each caller must cast it to what its type code returns.
     */
    override fun invoke(): Any {
        return when (type) {
            // requireActivity throws IllegalStateException if the fragment is not attached.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
