package com.samsung.android.forest.domain.model.device

fun List<DeviceModel>.except(id: String) = this.filter {
    it.id != id
}

/** Replaces each item by [closure] applied to the first [fromDb] item that matches it by [condition]. */
fun <T> List<T>.inject(
    fromDb: List<T>,
    condition: (T, T) -> Boolean,
    closure: (T, T) -> T
): List<T> = map { modelToSave ->
    val savedModel = fromDb.firstOrNull { condition(modelToSave, it) }
    // closure gets the stored item first, then the new one.
    if (savedModel != null) closure(savedModel, modelToSave) else modelToSave
}

/**
 * Server entries keep the serial stored locally for the same id; unmatched ones keep their own.
 * Two null ids count as matching.
 */
fun List<DeviceModel>.injectSerial(fromDb: List<DeviceModel>): List<DeviceModel> = inject(
    fromDb,
    { server, db -> server.id == db.id },
    { fromDb, fromServer -> fromServer.copy(serial = fromDb.serial) }
)

/** True when both models stand for the same device (same id). */
fun DeviceModel.hasSameId(other: DeviceModel): Boolean = id == other.id

/** [fromServer] with the serial this stored model has. */
fun DeviceModel.mergeSerial(fromServer: DeviceModel): DeviceModel = fromServer.copy(serial = serial)
