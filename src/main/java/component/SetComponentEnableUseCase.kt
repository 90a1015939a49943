package component

import javax.inject.Inject
import repository.PackageStateManager

/**
 * Turns the app's own components (receivers, activities) on or off through [repository].
 */
class SetComponentEnableUseCase @Inject constructor(val repository: PackageStateManager) {

    operator fun invoke(componentClassName: String, enabled: Boolean) {
        repository.setComponentEnableState(componentClassName, enabled)
    }
}
