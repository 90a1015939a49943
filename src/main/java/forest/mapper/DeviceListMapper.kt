package forest.mapper

import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.domain.res.DownloadDevicesRes

/**
 * DownloadDevicesRes 응답객체를 DeviceEntity 리스트 객체로 변환
 * (기기 정보 Table row 컬럼 리스트)
 */
internal fun DownloadDevicesRes.toDeviceEntities() =
    deviceList.map { device ->
        DeviceEntity(
            null, device.deviceId, device.modelName, device.deviceName,
            device.timezone, device.pushToken, device.latestAppUsageUpdatedTime,
            device.latestAppTimerUpdatedTime, device.latestAppPackageUpdatedTime,
            device.startSyncTime
        )
    }
