/*
 * Base of AppTimerService that builds its dependency container lazily and fills the service's
 * injected fields by hand from the app component. The container is created once under a lock and
 * is shared through generatedComponent. onCreate must do the injection before super.onCreate, so
 * that onStartCommand finds every lateinit field set.
 */
package com.samsung.android.forest.service.apptimer

import androidx.lifecycle.LifecycleService
import appusage.AppUsageUseCase
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.di4.ServiceComponentImpl
import domain.RepositoryUseCase
import insight.SummaryBuilder
import permission.GetSystemAlertWindowPermissionUseCase
import repository.AppTimerRepository
import repository.PermissionRepository
import app.apptimer2.UsageHelper

abstract class Hilt_AppTimerService : LifecycleService(), GeneratedComponentManagerHolder {
    @Volatile
    private var componentManager: ServiceComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Keeps the fields from being filled a second time if onCreate runs again on the same
     * instance.
     */
    private var injected = false

    final override fun componentManager(): ServiceComponentManager {
        // The volatile field lets this unlocked read see a finished manager, and the locked
        // re-check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    final override fun onCreate() {
        if (!injected) {
            injected = true
            // Dependencies of AppTimerService are taken from the app component behind the service
            // component
            val injector = generatedComponent()
            // Both casts throw ClassCastException if any other subclass or component type reaches
            // here.
            val service = this as AppTimerService
            val serviceComponent = injector as ServiceComponentImpl
            val singletonComponent = serviceComponent.appComponent
            service.isNeedToLaunchPinConfirmUseCase = UsageHelper(26, singletonComponent.pinConfirmRepository(), singletonComponent.pinConfirmSettings())
            val appTimerRepository = singletonComponent.appTimerRepositoryProvider.get() as AppTimerRepository
            service.getAppTimerUseCase = RepositoryUseCase(appTimerRepository)
            service.appUsageUseCase = AppUsageUseCase(singletonComponent.createCatalogLoader())
            val permissionRepository = singletonComponent.permissionRepositoryProvider.get() as PermissionRepository
            val getSystemAlertWindowPermissionUseCase = GetSystemAlertWindowPermissionUseCase()
            getSystemAlertWindowPermissionUseCase.repository = permissionRepository
            service.getSystemAlertWindowPermissionUseCase = getSystemAlertWindowPermissionUseCase
            // labelComponent is the same app component as singletonComponent, and it supplies
            // SummaryBuilder's context and lease source.
            val labelComponent = serviceComponent.appComponent
            val context = labelComponent.appModule.context
            val labelDataSource = labelComponent.createLeaseSource()
            service.appTimerLabelGenerator = SummaryBuilder(context, labelDataSource)
        }
        super.onCreate()
    }
}
