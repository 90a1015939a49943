package app.di4

import app.di.AppEntryPoint
import entrypoint.AccountReceiverEntryPoint
import entrypoint.DemoResetReceiverEntryPoint
import entrypoint.PkgEventReceiverEntryPoint
import entrypoint.PushEventReceiverEntryPoint
import entrypoint.ThemeChangedReceiverEntryPoint
import entrypoint.TimeEventReceiverEntryPoint
import entrypoint.VolumeMonitorReceiverEntryPoint
import entrypoint.WellbeingReceiverEntryPoint
import mapper.MapperEntryPoint

/**
 * The entry points of the app component: every interface that code outside the component casts
 * the application's generated component to. [AppComponent] implements it, so each of those casts
 * succeeds.
 */
interface AppComponentScope :
    AccountReceiverEntryPoint, DemoResetReceiverEntryPoint, PkgEventReceiverEntryPoint,
    PushEventReceiverEntryPoint, ThemeChangedReceiverEntryPoint, TimeEventReceiverEntryPoint,
    VolumeMonitorReceiverEntryPoint, WellbeingReceiverEntryPoint, AppEntryPoint, MapperEntryPoint
