package app.settings

/**
 * Supplies the hosting activity's view model store, creation extras or factory, or the fragment itself.
 */
class ActivityViewModelGetter(
    private val fragment: SettingsFragment,
    private val kind: Int,
) : () -> Any {

    /**
     * Kinds 0 to 2 resolve against the activity, so view models are shared across its fragments.
     * requireActivity throws when the fragment is detached. All other kinds return the fragment.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            3 -> return fragment
            4 -> return fragment
            else -> return fragment
        }
    }
}
