package app.report

import app.core.IsEnabledChildFeatureUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import repository.PackageStateManager

/**
 * Whether the user has placed one of the app's widgets. While the child feature is on the widgets
 * do not count, so the flow gives false without looking at them.
 */
class ActiveWidgetComponentUseCase(
    private val isEnabledChildFeatureUseCase: IsEnabledChildFeatureUseCase,
    private val pkgInfoRepository: PackageStateManager,
) {
    /**
     * Emits once: true if any of the widget providers has a placed instance, checked in order
     * and stopping at the first active one.
     */
    operator fun invoke(): Flow<Boolean> = flow {
        if (isEnabledChildFeatureUseCase.updateChildFeature(false)) {
            emit(false)
            return@flow
        }
        val activeComponent = WIDGET_COMPONENTS.firstOrNull { pkgInfoRepository.isActiveWidgetComponent(it) }
        emit(activeComponent != null)
    }

    /** Same as [invoke]. */
    fun observe(): Flow<Boolean> = invoke()

    /** Same as [invoke]. */
    fun hasActiveWidget(): Flow<Boolean> = invoke()

    /** The first value of [invoke]. */
    suspend fun execute(): Boolean = invoke().first()

    companion object {
        private val WIDGET_COMPONENTS = listOf(
            "com.samsung.android.forest.widget.DwWidgetScreenTimeProvider",
            "com.samsung.android.forest.widget.DwWidgetAppTimerProvider",
            "com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider",
            "com.samsung.android.forest.widget.DwGlanceWidgetAppTimerProvider",
        )
    }
}
