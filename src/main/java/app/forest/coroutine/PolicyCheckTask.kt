package app.forest.coroutine

import kotlinx.coroutines.flow.first

/**
 * Evaluates individual policy gate conditions for component enablement.
 *
 * Access to `ComponentStateChangeHelper` members is via `helper` reference.
 */
class PolicyCheckTask(
    private val variant: Int,
    private val helper: ComponentStateChangeHelper,
) {
    /**
     * Variants 0 to 3 match the order the helper registers them in. Any other value falls through
     * to the active-widget check.
     */
    suspend operator fun invoke(): Boolean = when (variant) {
        0 -> {
            // Widget related component: disabled in restricted profiles, otherwise enabled only if all internal features are enabled
            if (helper.isRestrictedProfile) {
                false
            } else {
                val flow = helper.featureProvider.repository.isEnabledAllInternalFeatures()
                // first() reads only one emission and then stops collecting, so this suspends
                // until the repository emits a value.
                flow.first()
            }
        }
        1 -> {
            // Disabled for parental control
            !helper.settingsStore.shouldDisableChildFeature(false)
        }
        2 -> {
            // Disabled for China: enabled if all internal features enabled
            val flow = helper.featureProvider.repository.isEnabledAllInternalFeatures()
            flow.first()
        }
        else -> {
            // Disabled when no active widget exists: enabled if active widget exists
            val flow = helper.updateRunner.hasActiveWidget()
            flow.first()
        }
    }
}
