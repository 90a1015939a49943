/*
 * Returns, by type, the host activity's view model store (0), creation extras (1) or default
 * factory (any other).
 */
package ui.monitor

class PickerViewModelProvider(
    private val owner: DrivingAppConfirmFragment,
    private val type: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when(type) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
    }
}
