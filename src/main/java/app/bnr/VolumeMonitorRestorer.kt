/*
 * Backs up and restores whether the volume monitor is on, as "true" or "false" text. Reading goes
 * through volumeSource's repository and writing through prefStore's. The item counts as supported
 * only when the base version check passes and the device supports the VolumeMonitor type.
 */
package app.bnr

import app.bnr.validator.BnrValidator
import app.tornetix.usecase.IsVolumeSupportedUseCase
import app.tornetix.usecase.VolumeRepositoryHolder
import app.tornetix.usecase.VolumeRepositoryHolder2
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.type.VolumeSupportType
import app.bnr.validator.BooleanValidator

class VolumeMonitorRestorer(
    val settingsRepo: IsVolumeSupportedUseCase,
    val volumeSource: VolumeRepositoryHolder,
    val prefStore: VolumeRepositoryHolder2
) : BnrItem(
    "/DigitalWellbeing/PersistenceMapDb/VolumeMonitorIsOn") {
    override val defaultValue: String get() {
        // With nothing backed up, the monitor restores as off.
        return false.toString()
    }

    override suspend fun readFromSource(helper: BnrSourceInfoHelper): String {
        return volumeSource.volumeRepository.isVolumeMonitorOn().toString()
    }

    override fun getValidator(): BnrValidator {
        return BooleanValidator()
    }

    override fun isSupportedVersion(helper: BnrSourceInfoHelper): Boolean {
        // Both checks must pass; && skips the support query when the base check already fails.
        return super.isSupportedVersion(helper) && settingsRepo.checkVolumeSupported(VolumeSupportType.VolumeMonitor)
    }

    override suspend fun restoreItem(
        restoreItem: BackUpDataModel,
        bnrSourceInfo: BnrSourceInfoHelper
    ): RestoreResData {
        // toBoolean gives true only for "true", in any case; any other text, including empty,
        // restores false.
        val value = restoreItem.value.toBoolean()
        prefStore.volumeRepository.setVolumeMonitorOn(value)
        return RestoreResData(key)
    }
}
