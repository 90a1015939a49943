package app.devicechange

import com.samsung.android.forest.domain.model.device.DeviceModel

/** One device of the account as it was ([first], stored) and as it is now ([second], listed). */
data class DeviceChange(val first: DeviceModel, val second: DeviceModel)
