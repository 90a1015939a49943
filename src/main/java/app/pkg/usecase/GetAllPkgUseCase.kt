package app.pkg.usecase

import app.pkg.ui.PkgUio
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import repository.PkgCacheRepository
import repository.PkgCategoryRepository
import repository.PkgRepository
import java.util.concurrent.ConcurrentHashMap

//user 측에 등록되어 있는 앱의 packageName 을 가져오기
//pkgCategory(provider) 데이터를 생각하여서 해당 데이터에 있는지를 판단한다
class GetAllPkgUseCase(
    val pkgCategoryRepository : PkgCategoryRepository,
    val installedPkgsRepository: PkgRepository,
    val localPkgRepository: PkgCacheRepository,
    val ioScope : CoroutineScope
) {
    // One shared flow per device serial
    val cache = ConcurrentHashMap<
            DeviceSerial,
            Flow<List<PkgUio>?>
            >()

    fun forMyDevice() = getAllPkgsForDevice(DeviceSerial.MY_SERIAL)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getAllPkgsForDevice(serial: DeviceSerial): Flow<List<PkgUio>> {
        // computeIfAbsent keeps one flow per serial, so all callers for the same device share a
        // single upstream collection.
        val pkgs = cache.computeIfAbsent(serial) {
            pkgCategoryRepository.allCategories.map { pkgCategories ->
                pkgCategories.map { it.pkgName }
            }.flatMapLatest { packageNames ->
                if (serial.isMyDevice()) {
                    installedPkgsRepository.getInstalledAppsFlow(packageNames)
                } else {
                    localPkgRepository.getPkgDataFlow(serial, packageNames)
                }
            }.stateIn(
                ioScope,
                SharingStarted.WhileSubscribed(5000L, 0L),
                null
            )
        }
        // Null is only the starting value, so collectors wait for the first real list.
        return pkgs.filterNotNull()
    }
}
