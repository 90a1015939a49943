package app.pkg.usecase

import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.MinimizedPkgModel
import com.samsung.android.forest.domain.model.pkg.PkgModel
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.type.PkgCategoryType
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
            Flow<PkgSet?>
            >()

    fun forMyDevice() = getAllPkgsForDevice(DeviceSerial.MY_SERIAL)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getAllPkgsForDevice(serial: DeviceSerial): Flow<PkgSet> {
        // computeIfAbsent keeps one flow per serial, so all callers for the same device share a
        // single upstream collection.
        val pkgs = cache.computeIfAbsent(serial) {
            // This device's apps come from the package manager cache, another device's from its
            // synced list; each package then gets its category from the category table.
            (if (serial.isMyDevice) localPkgRepository.getPkgs().filterNotNull() else installedPkgsRepository.getPkgsBy(serial))
                .flatMapLatest { pkgs -> withCategories(pkgs) }
            .stateIn(
                ioScope,
                SharingStarted.WhileSubscribed(5000L, 0L),
                null
            )
        }
        // Null is only the starting value, so collectors wait for the first real list.
        return pkgs.filterNotNull()
    }

    /** The packages as a [PkgSet], each with its category ([PkgCategoryType.UNDEFINED] if none is stored). */
    private fun withCategories(pkgs: List<MinimizedPkgModel>): Flow<PkgSet> =
        pkgCategoryRepository.getPkgCategoryByNames(pkgs.map { it.pkgName }).map { categories ->
            val categoryOf = categories.associate { it.pkgName to it.categoryType }
            PkgSet(pkgs.map { PkgModel(it.pkgName, it.installedTime, it.isSuspendable, categoryOf[it.pkgName] ?: PkgCategoryType.UNDEFINED) })
        }

    companion object {
        /** [forMyDevice] called in its static form. */
        @JvmStatic
        fun forMyDevice(useCase: GetAllPkgUseCase): Flow<PkgSet> = useCase.forMyDevice()
    }
}
