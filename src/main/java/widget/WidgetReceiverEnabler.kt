/*
 * Runs one of two suspend actions on a stored BroadcastReceiver, chosen by kind. Kind 0 invokes
 * the bnrRepository of a BnrAppInstalledReceiver. Any other kind checks whether an
 * AbsDwGlanceWidgetProvider's widget component is active and, if it is not, disables the
 * theme-changed receiver component. The receiver must match the type that kind expects, or the
 * cast throws.
 */
package widget

import android.content.BroadcastReceiver
import com.samsung.android.forest.receiver.bnr.BnrAppInstalledReceiver
import com.samsung.android.forest.widget.AbsDwGlanceWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class WidgetReceiverEnabler(
    @JvmField val kind: Int,
    @JvmField val receiver: BroadcastReceiver
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> notifyAppInstalled()
            else -> disableThemeReceiverIfInactive()
        }
    }

    private suspend fun notifyAppInstalled() {
        val receiver = receiver as BnrAppInstalledReceiver
        receiver.bnrRepository.invoke()
    }

    private suspend fun disableThemeReceiverIfInactive() {
        val receiver = receiver as AbsDwGlanceWidgetProvider
        // first() suspends until observe emits, then takes only that first value.
        val isActive = receiver.isActiveWidgetComponentUseCase.observe().first()
        if (!isActive) {
            val useCase = receiver.setComponentEnableUseCase
            val repository = useCase.repository
            // This only disables the component; an active widget leaves the current state
            // unchanged, and nothing here enables it again.
            repository.setComponentEnableState(
                "com.samsung.android.forest.receiver.ThemeChangedReceiver",
                false
            )
        }
    }
}
