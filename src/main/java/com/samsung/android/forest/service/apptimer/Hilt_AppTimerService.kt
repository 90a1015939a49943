package com.samsung.android.forest.service.apptimer

import androidx.lifecycle.LifecycleService
import appusage.AppUsageUseCase
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.di4.ServiceComponentImpl
import label.AppTimerLabelGenerator
import permission.GetSystemAlertWindowPermissionUseCase
import repository.AppTimerRepository
import repository.PermissionRepository
import repository.TimeLimitRepository
import timerservice.AppTimerServiceInjector
import usecase.IsNeedToLaunchPinConfirmUseCase
import usecase.PermissionUseCase

abstract class Hilt_AppTimerService : LifecycleService(), GeneratedComponentManagerHolder {
    @Volatile
    private var componentManager: ServiceComponentManager? = null
    private val componentManagerLock = Any()
    private var injected = false

    final override fun componentManager(): ServiceComponentManager {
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
            // Dependencies of AppTimerService are taken from the service and singleton components
            val injector = generatedComponent() as AppTimerServiceInjector
            val service = this as AppTimerService
            val serviceComponent = injector as ServiceComponentImpl
            val singletonComponent = serviceComponent.singletonComponent
            service.isNeedToLaunchPinConfirmUseCase = IsNeedToLaunchPinConfirmUseCase(26, singletonComponent.pinConfirmRepository(), singletonComponent.pinConfirmSettings())
            service.getAppTimerUseCase = singletonComponent.getAppTimerUseCase()
            service.settingsRepository = singletonComponent.settingsRepository()
            val getAppTimerUseCase = singletonComponent.getAppTimerUseCase()
            val timerDataSource = singletonComponent.timerDataSource()
            val timeLimitRepository = singletonComponent.timeLimitRepositoryProvider.get() as TimeLimitRepository
            service.permissionUseCase = PermissionUseCase(getAppTimerUseCase, timerDataSource, timeLimitRepository)
            service.preferenceHelper = singletonComponent.preferenceHelper()
            val appTimerRepository = singletonComponent.appTimerRepositoryProvider.get() as AppTimerRepository
            service.appUsageUseCase = AppUsageUseCase(appTimerRepository)
            service.timerUseCase = singletonComponent.timerUseCase()
            val permissionRepository = singletonComponent.permissionRepositoryProvider.get() as PermissionRepository
            val getSystemAlertWindowPermissionUseCase = GetSystemAlertWindowPermissionUseCase()
            getSystemAlertWindowPermissionUseCase.repository = permissionRepository
            service.getSystemAlertWindowPermissionUseCase = getSystemAlertWindowPermissionUseCase
            service.appTimerNotifier = singletonComponent.appTimerNotifier()
            val labelComponent = serviceComponent.singletonComponent
            val context = labelComponent.applicationContextModule.applicationContext
            val labelDataSource = labelComponent.labelDataSource()
            service.appTimerLabelGenerator = AppTimerLabelGenerator(context, labelDataSource)
        }
        super.onCreate()
    }
}
