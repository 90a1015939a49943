package app.apptimer

import app.pkg.usecase.PkgLabelUseCase
import com.samsung.android.forest.domain.model.device.DeviceSerial

/** The label of [pkgName] on the device [serial] (empty when unknown), as the card shows it. */
suspend fun PkgLabelUseCase.getAppName(pkgName: String, serial: DeviceSerial): String =
    getPkgLabel(pkgName, serial)
