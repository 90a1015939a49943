/*
 * Turns a stored device row into a DeviceModel, passing its columns through in constructor order.
 */
package forest.mapper

import forest.mapper.EntityMapper
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial

/**
 * 엔티티 객체를 UI모델 및 도메인모델 객체로 변환하는 Mapper
 */
internal object DeviceEntityMapper: EntityMapper() {
    /**
     * The serial column is parsed as an Int, so "3" becomes DeviceSerial(3); a null serial falls
     * back to MY_SERIAL's value, and a non-numeric one throws.
     */
    override fun convertEntity(data: Any?) = (data as DeviceEntity).let { deviceEntity ->
        DeviceModel(
            DeviceSerial(
                deviceEntity.serial?.toInt() ?: DeviceSerial.MY_SERIAL.value
            ),
            deviceEntity.id, deviceEntity.modelName
            , deviceEntity.deviceName, deviceEntity.zoneId, deviceEntity.pushToken,
            deviceEntity.usageSyncTimestamp, deviceEntity.appTimerSyncTimestamp,
            deviceEntity.pkgSyncTimestamp, deviceEntity.startSyncTimestamp
        )
    }
}
