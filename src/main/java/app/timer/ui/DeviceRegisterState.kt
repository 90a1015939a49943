package app.timer.ui

/**
 * Result of registering this device with, or removing it from, the multi-device service.
 */
sealed interface DeviceRegisterState

/** The device was registered. */
data object DeviceRegistered : DeviceRegisterState

/** The device was unregistered and its synced data reset. */
data object DeviceRemoved : DeviceRegisterState

/** The request failed for want of a network connection. */
data object NetworkError : DeviceRegisterState

/** The account must be signed in again before the device can be registered. */
data object ReSignInRequired : DeviceRegisterState

/** Registration failed for any other reason. */
data object RegisterFailed : DeviceRegisterState
