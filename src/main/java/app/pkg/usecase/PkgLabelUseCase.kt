package app.pkg.usecase

import repository.PkgCacheRepository
import com.samsung.android.forest.domain.model.device.DeviceSerial

/**
 * 패키지의 라벨을 가져오는 유즈케이스
 * */
class PkgLabelUseCase constructor(
    val localPkgRepository: PkgCacheRepository,
) {
    suspend fun getPkgLabel(
        pkgName:String,
        serial:DeviceSerial
    ):String{
        // A missing label is returned as an empty string, never as null.
        return localPkgRepository.getPkgLabel(serial, pkgName) ?: ""
    }
    suspend fun getPkgLabelForMyDevice(
        pkgName:String
    ):String{
        return getPkgLabel(pkgName, DeviceSerial.MY_SERIAL)
    }

    /** The label of [pkgName] on this device. */
    suspend fun getAppLabel(pkgName: String): String = getPkgLabelForMyDevice(pkgName)

    /** [getPkgLabel] of device [serial] given as its plain number. */
    suspend fun getPkgLabel(pkgName: String, serial: Int): String = getPkgLabel(pkgName, DeviceSerial(serial))

    /** The label of [pkgName] on this device. */
    suspend fun getPkgLabel(pkgName: String): String = getPkgLabelForMyDevice(pkgName)
}
