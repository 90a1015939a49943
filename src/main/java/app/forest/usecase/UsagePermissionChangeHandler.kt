/*
 * Compares the usage-permission state read with argument false against the one read with true, and
 * acts when they differ. It then streams whether the false-argument state is Granted. The context
 * and both repositories come from the owner's fields, so the owner must have been built with its
 * Context constructor.
 */
package app.forest.usecase

import android.content.Context
import android.content.Intent
import app.datetime.DateHelper
import app.logging2.LogHelper
import com.samsung.android.forest.domain.type.UsagePermissionState
import repository.PermissionRepository
import repository.UsageEventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import service.ServiceLauncher

class UsagePermissionChangeHandler(private val enabled: Boolean, private val owner: StreamImageParser) {
    suspend operator fun invoke(collector: FlowCollector<Boolean?>) {
        val permissionRepository = owner.fallback as PermissionRepository
        val usageEventRepository = owner.list as UsageEventRepository

        // When enabled is false the comparison is skipped and only the stream at the end runs.
        if (enabled) {
            val previousState = permissionRepository.getUsagePermissionAllow(false).first()
            val state = permissionRepository.getUsagePermissionAllow(true).first()
            // A Default first state never counts as a change, and neither do equal states. On a
            // change, Granted sets the usage start time to the start of today, Denied starts the
            // permission-off service, and any other state is only logged.
            if (previousState !is UsagePermissionState.Default && previousState != state) {
                val context = owner.inputHolder as Context
                LogHelper.debug(
                    "GetUsagePermissionAllowUseCase",
                    "usage permission changed: allowed = $state"
                )
                if (state is UsagePermissionState.Granted) {
                    usageEventRepository.setUsageStartTime(
                        DateHelper.startOfToday().toEpochMillisInstant()
                    )
                } else if (state is UsagePermissionState.Denied) {
                    val intent = Intent("com.samsung.android.forest.service.action.USAGE_PERMISSION_OFF_SERVICE")
                    ServiceLauncher.startService(context, intent, intent)
                }
            }
        }

        // This suspends for as long as the repository flow emits, and for each state it emits true
        // only if that state is Granted.
        permissionRepository.getUsagePermissionAllow(false).collect { collector.emit(it is UsagePermissionState.Granted) }
    }
}
