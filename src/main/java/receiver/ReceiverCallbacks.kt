package receiver

/*
 * Injector interfaces of the app component for the broadcast receivers. The generated receiver
 * bases fill their receivers' fields from the component's providers, so these declare no members.
 */

interface BootReceiverCallback

interface PackageReceiverCallback

interface AlarmReceiverCallback

interface TimeChangeCallback

interface ScreenStateCallback

interface ConnectivityCallback

interface UserPresentCallback

interface ShutdownCallback
