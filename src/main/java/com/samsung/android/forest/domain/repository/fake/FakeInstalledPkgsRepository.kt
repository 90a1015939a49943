package com.samsung.android.forest.domain.repository.fake

import changes.ChangesFlowBuilder
import repository.ReadableFlowDao
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel
import com.samsung.android.forest.domain.res.DownloadPkgsRes
import com.samsung.android.forest.domain.res.UploadPkgsRes
import com.samsung.android.forest.domain.resp.Success
import com.samsung.android.forest.domain.model.device.ModelComparison
import app.datetime.Moment
import app.disposable.DisposableBag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import repository.PkgRepository
import result.Result

class FakeInstalledPkgsRepository : PkgRepository, ReadableFlowDao<InstalledPkgModel> {
    /**
     * Set by deleteAll, deleteAllBy and insertPkgs; clearRemoteData leaves it alone, and only
     * setDirty lowers it.
     */
    private var isDirty = false

    /** Marks the repository dirty and hands the receiver back. */
    private fun <T> T.dirty(): T {
        isDirty = true
        return this
    }

    val pkgs: MutableStateFlow<Map<DeviceSerial, List<InstalledPkgModel>>> =
        MutableStateFlow(mapOf())

    override suspend fun getAll(): List<InstalledPkgModel> {
        // Flattening keeps each device's packages together; a package stored under two serials
        // appears twice.
        return pkgs.value
            .values
            .flatten()
    }

    override fun getAllAsFlow(): Flow<List<InstalledPkgModel>> = pkgs.map {
        it.values.flatten()
    }

    override fun getChangesFlow(): Flow<Unit> =
        ChangesFlowBuilder { (it as InstalledPkgModel).pkgName }.build(this)

    override fun getPkgsBy(serial: DeviceSerial): Flow<List<InstalledPkgModel>> = pkgs.map {
        // An unknown serial emits an empty list rather than null.
        it[serial] ?: emptyList()
    }

    suspend fun deleteAll(): Int {
        pkgs.update {
            dirty()
            mapOf()
        }
        // Returns 1 whatever was removed, even from an already empty map.
        return 1
    }

    override suspend fun deleteAllBy(serial: DeviceSerial): Int {
        // The serial is marked dirty before its packages are dropped
        pkgs.update { it - serial.dirty() }
        return 1
    }

    override suspend fun hasRemoteData(): Boolean {
        return pkgs.value.keys.any {
            // With keys MY_SERIAL and one other serial this is true; with only MY_SERIAL, or no
            // keys, it is false.
            it != DeviceSerial.MY_SERIAL
        }
    }

    override suspend fun clearRemoteData() {
        pkgs.update { map -> map.filterKeys { it == DeviceSerial.MY_SERIAL } }
    }

    suspend fun compareModel(news: List<InstalledPkgModel>): ModelComparison<InstalledPkgModel> {
        val oldPkgs: MutableList<InstalledPkgModel> = mutableListOf()
        oldPkgs.addAll(getAll())
        val newPkgs: MutableList<InstalledPkgModel> = mutableListOf()
        newPkgs.addAll(news)
        // The old side pools packages from every device, and both sides are matched by pkgName.
        return ModelComparison(oldPkgs, newPkgs) { i: InstalledPkgModel ->
            i.pkgName
        }
    }

    override suspend fun uploadPkgs(
        device: DeviceModel,
        syncTime: Moment,
        newPkgs: List<InstalledPkgModel>
    ): Result<UploadPkgsRes> {
        // The device, sync time and package arguments are ignored.
        return Success(
            UploadPkgsRes(
                Moment.now().toEpochMillisInstant()
            )
        )
    }

    override suspend fun downloadPkgsOnly(deviceId: String): Result<DownloadPkgsRes> {
        // The canned packages are returned but not stored in pkgs, and deviceId is ignored.
        return Success(
            DownloadPkgsRes(
                Moment.now().toEpochMillisInstant(),
                MdeFakeData.installedPkgs
            )
        )
    }

    override suspend fun isDirty(): Boolean {
        return isDirty
    }

    override suspend fun setDirty(newValue: Boolean) {
        isDirty = newValue
    }

    override suspend fun insertPkgs(serial: DeviceSerial, newPkgs: List<InstalledPkgModel>) {
        pkgs.update {
            // The current map is copied and a new map returned, because StateFlow only emits when
            // its value is replaced.
            val mpkgs = it.toMutableMap()
            mpkgs.dirty()
            val deviceOldPkgs = mpkgs[serial] ?: emptyList()
            // New packages are appended without deduplication, so inserting the same package twice
            // leaves two entries.
            mpkgs[serial] = deviceOldPkgs + newPkgs
            mpkgs
        }
    }

    suspend fun defer(): DisposableBag {
        return defer(1)
    }

    override suspend fun defer(i: Int): DisposableBag {
        // Each call builds a new bag, whatever the value of i.
        return DisposableBag()
    }
}
