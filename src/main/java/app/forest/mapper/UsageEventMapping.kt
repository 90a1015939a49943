package app.forest.mapper

import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import forest.mapper.ModelMapper

/** The stored event as the app's model (the time in the system zone). */
fun UsageEventsEntity.toModel(): UsageEventModel = ModelMapper.usageEventMapper.convertEntity(this) as UsageEventModel

/** The model as a row of [serial]'s events; the id is given by the database. */
fun UsageEventModel.toEntity(serial: DeviceSerial): UsageEventsEntity =
    UsageEventsEntity(null, eventTime.toEpochMillisInstant(), eventType, instanceId, pkgName, serial.value)
