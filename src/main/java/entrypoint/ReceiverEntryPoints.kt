package entrypoint

/*
 * Entry points through which the generated receiver bases reach the app component. A receiver
 * base casts the component it gets from BroadcastReceiverComponentManager to its entry point and
 * then reads the providers it needs, so these declare no members.
 */

interface AccountReceiverEntryPoint

interface DemoResetReceiverEntryPoint

interface PkgEventReceiverEntryPoint

interface PushEventReceiverEntryPoint

interface ThemeChangedReceiverEntryPoint

interface TimeEventReceiverEntryPoint

interface VolumeMonitorReceiverEntryPoint

interface WellbeingReceiverEntryPoint
