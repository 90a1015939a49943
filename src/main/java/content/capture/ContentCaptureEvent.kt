/*
 * Immutable event record holding an id, a timestamp, a type and an optional structure value.
 */
package content.capture

import app.tracking.AppUpdateUseCase

data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: AppTimerIcon,
    val structureCompat: AppUpdateUseCase?,
)
