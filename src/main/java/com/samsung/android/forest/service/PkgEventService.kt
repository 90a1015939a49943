/*
 * Handles package events whose intent carries an "extra_package_name" extra. For each such intent
 * it logs the action and start id, then runs runPkgEventJob on the lifecycle scope with
 * Dispatchers.IO, passing the intent, package name and start id. Intents without the extra, or
 * null intents, do nothing.
 */
package com.samsung.android.forest.service

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.apptimer2.ProxyDispatcher
import app.forest.coroutine.runPkgEventJob
import app.logging2.LogHelper
import app.pkg.usecase.LocalPkgRepositoryHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PkgEventService: Hilt_PkgEventService() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var handleAppTimerPkgAddedUseCase: ProxyDispatcher
    @Inject
    lateinit var handleAppTimerPkgRemovedUseCase: ProxyDispatcher
    @Inject
    lateinit var updateInstalledPkgUseCase: LocalPkgRepositoryHolder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.getStringExtra("extra_package_name")?.let { packageName ->
            LogHelper.infoTagged(
                "PkgEventService",
                "startId : $startId, Received : ${intent.action}, Package : $packageName"
            )
            // The job is tied to the service's lifecycle scope, so destroying the service cancels
            // it.
            lifecycleScope.launch(Dispatchers.IO) {
                runPkgEventJob(intent, packageName, startId)
            }

        }


        // START_NOT_STICKY in every case, so an event whose job was cut short by process death is
        // not redelivered.
        return Service.START_NOT_STICKY
    }
}
