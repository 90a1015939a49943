package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.logging2.LogHelper
import app.pkg.usecase.GetPkgSizeUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.samsung.android.forest.worker.DateChangedWorker
import com.samsung.android.forest.worker.TimeChangedWorker
import com.samsung.android.forest.worker.TimeZoneChangedWorker
import launcher.ServiceLauncher
import util.runAsyncReceiver

@AndroidEntryPoint
class WellbeingReceiver : Hilt_WellbeingReceiver() {

    @Inject
    lateinit var wellbeingUseCase: GetPkgSizeUseCase

    companion object {
        private const val fallbackCode = 0
        private const val INIT_SERVICE = "com.samsung.android.forest.service.action.INIT_SERVICE"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // Both context and intent must be non-null. The action is not checked, so an action-less
        // intent is still forwarded.
        if (context == null || intent == null) {
            return
        }
        LogHelper.infoTagged("WellbeingReceiver", "receive the action: ${intent.action}")

        val appContext = context.applicationContext
        runAsyncReceiver {
            handleAction(appContext, intent)
        }
    }

    /**
     * Hands each system event to the service or worker of the newer generation that handles it.
     * Events without such a handler (leaving the desktop mode, the other emergency states) are
     * only logged.
     */
    private suspend fun handleAction(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> startService(context, Intent(INIT_SERVICE))
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                // Read back by the app icon insight, which offers the icon again after an update.
                wellbeingUseCase.pkgInfoRepository.setMyPackageReplaceState(true)
                val bundle = Bundle()
                bundle.putString("cause", "package_update")
                startService(context, Intent(INIT_SERVICE).putExtra("init_service_bundle", bundle))
            }
            "com.samsung.android.knox.intent.action.CONCENTRATION_MODE" -> {
                // Only switching concentration mode on starts the service; a missing extra reads
                // as off.
                if (intent.getBooleanExtra("com.samsung.android.knox.intent.extra.CONCENTRATION_MODE", false)) {
                    startService(context, Intent("com.samsung.android.forest.service.action.CONCENTRATION_MODE_ON_SERVICE"))
                }
            }
            "com.samsung.intent.action.SETTINGS_SOFT_RESET" ->
                startService(context, Intent("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE"))
            // Reason 5 brings the app back from the emergency mode.
            "com.samsung.intent.action.EMERGENCY_STATE_CHANGED" ->
                if (intent.getIntExtra("reason", fallbackCode) == 5) startService(context, Intent(INIT_SERVICE))
            Intent.ACTION_TIME_CHANGED -> enqueue(context, OneTimeWorkRequestBuilder<TimeChangedWorker>().build())
            Intent.ACTION_DATE_CHANGED -> enqueue(context, OneTimeWorkRequestBuilder<DateChangedWorker>().build())
            Intent.ACTION_TIMEZONE_CHANGED -> enqueue(context, OneTimeWorkRequestBuilder<TimeZoneChangedWorker>().build())
            else -> LogHelper.infoTagged("WellbeingReceiver", "no handler for ${intent.action}")
        }
    }

    // The explicit package keeps the service intent inside this app.
    private fun startService(context: Context, serviceIntent: Intent) {
        ServiceLauncher.start(context, serviceIntent.setPackage(context.packageName), serviceIntent)
    }

    private fun enqueue(context: Context, request: OneTimeWorkRequest) {
        WorkManager.getInstance(context).enqueue(request)
    }
}
