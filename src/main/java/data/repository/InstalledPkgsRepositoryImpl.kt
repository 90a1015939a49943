/*
 * Keeps the stored list of installed packages for this device in step with a list the caller
 * supplies, and uploads that list only when a local-change flag is set. uploadPkgs checks the
 * device first. It then calls refreshPkgs, which compares the list against the stored rows and, if
 * they differ, deletes and reinserts them. Next it reads the dirty flag, uploads, and clears the
 * flag on success. Every database step catches its exception into a Resp: on eng and userdebug
 * builds the exception is rethrown, and on other builds it is logged and execution continues.
 * Reads map DAO rows to models through the shared converter.
 */
package data.repository

import android.os.Build
import app.dao.InstalledPkgDao
import app.datetime.Moment
import app.loader.ClosableJobRunner
import app.logging2.LogHelper
import app.persistence.LocalChangeFlag
import app.persistence.PersistenceDataSource
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSource
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.dto.UploadPkgsDto
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.pkg.InstalledPkgModel
import com.samsung.android.forest.domain.resp.NoDirtyData
import com.samsung.android.forest.domain.resp.YouCantDoItWithOtherDevice
import repository.PkgRepository
import forest.mapper.ModelMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import result.Resp
import kotlin.collections.listOf
import errors.missingFieldErr
import app.dao.deleteBy
import app.dao.getPkgsBy
import app.dao.hasRemoteData
import com.samsung.android.forest.domain.res.UploadPkgsRes
import changes.ChangesFlowBuilder

class InstalledPkgsRepositoryImpl(
    private val installedPkgDao: InstalledPkgDao,
    persistenceDataSource: PersistenceDataSource,
    remoteDataSource: MdeRemoteDataSourceImpl,
) : BaseRepository<InstalledPkgEntity, InstalledPkgModel>(
    dao = installedPkgDao,
    converter = ModelMapper.installedPkgMapper,
    persistenceDataSource = persistenceDataSource,
    dirtyFlag = LocalChangeFlag.IS_LOCAL_CHANGED
), PkgRepository {

    /**
     * The constructor receives the concrete implementation but keeps it as the MdeRemoteDataSource
     * interface, so every remote call below goes through that type.
     */
    private val remoteDataSource: MdeRemoteDataSource = remoteDataSource

    override suspend fun downloadPkgsOnly(id: String) =
        remoteDataSource.downloadPkgs(id)

    override suspend fun uploadPkgs(
        deviceModel: DeviceModel,
        deviceQueryTs: Moment,
        pkgs: List<InstalledPkgModel>,
    ): Resp<UploadPkgsRes> {
        // Both device checks return before any local write: a missing serial or a serial other
        // than MY_SERIAL ends the call here. The id check comes after them, and the later
        // deviceModel.id!! depends on it.
        val mySerial = deviceModel.serial ?: return missingFieldErr("serial")
        if (mySerial != DeviceSerial.MY_SERIAL) {
            return YouCantDoItWithOtherDevice<UploadPkgsRes>().log()
        }
        if (deviceModel.id == null) return missingFieldErr("id")

        // A failed local refresh does not stop the upload on release builds; the exception is
        // logged and the call goes on to the dirty check.
        val refreshResp = try {
            refreshPkgs(mySerial, pkgs)
            Resp.success(Unit)
        } catch (e: Throwable) {
            Resp(e)
        }
        refreshResp.ex?.let { ex ->
            val type = Build.TYPE
            if (type == "eng" || type == "userdebug") throw ex
            LogHelper.error("SafeExecute", " * * * ${this.javaClass} occurs Exception during execution!")
            ex.printStackTrace()
        }
        // When refreshPkgs found no difference and the flag was not otherwise set, no network call
        // is made.
        if (!this.isDirty()) {
            LogHelper.info("InstalledPkgsRepositoryImpl", "skip uploading pkgs. it's not dirty at all!")
            return NoDirtyData<UploadPkgsRes>(null).log()
        }
        val resp = remoteDataSource.uploadPkgs(
            deviceId = deviceModel.id!!,
            dto = UploadPkgsDto(
                pkgs = pkgs,
                syncTime = deviceQueryTs,
            )
        )
        // The flag is cleared only after a successful upload, so a failed upload leaves it set and
        // the next call tries again.
        if (resp.logIfErr()) return resp
        this.setDirty(false)
        return resp
    }

    // Replaces the stored pkgs of the serial, unless they are unchanged.
    private suspend fun refreshPkgs(mySerial: DeviceSerial, models: List<InstalledPkgModel>) {
        // first() takes one snapshot of the stored rows rather than following the flow.
        val localAllPkgs = this.getPkgsBy(mySerial).first()
        // Equal size plus every incoming model found in the stored list counts as unchanged. For
        // example, stored [a, b] and incoming [b, a] returns early. Incoming [a, c] logs c and
        // replaces the rows. Lists of different sizes always replace.
        if (localAllPkgs.size == models.size) {
            val diff = models.firstOrNull { !localAllPkgs.contains(it) }
            if (diff != null) LogHelper.info("InstalledPkgsRepositoryImpl", "\"${diff.label}\" pkg change has been detected!")
            else return
        }
        // deleteAllBy catches its own errors, so on release builds the insert still runs after a
        // failed delete.
        val resp = try {
            // 1. Delete
            deleteAllBy(mySerial)
            // 2. Refresh
            Resp.success(installedPkgDao.insertAll(models.map {
                InstalledPkgEntity(
                    null,
                    pkgName = it.pkgName,
                    label = it.label,
                    deviceSerial = mySerial.value,
                    isSuspendable = if (it.isSuspendable) 1 else 0,
                    installTimeStamp = it.installedTime.toEpochMillisInstant(),
                    iconUrl = it.iconUrl,
                )
            }))
        } catch (e: Throwable) {
            Resp(e)
        }
        resp.ex?.let { ex ->
            val type = Build.TYPE
            if (type == "eng" || type == "userdebug") throw ex
            LogHelper.error("SafeExecute", " * * * ${this.javaClass} occurs Exception during execution!")
            ex.printStackTrace()
        }
        // This sits after the try block, so it runs even when the insert failed on a release
        // build; it is passed the repository itself rather than a row count.
        onLocalChangedBy(this, mySerial)
    }

    /**
     * Changes are keyed by pkgName; the cast expects the builder to pass InstalledPkgModel items.
     */
    override fun getChangesFlow(): Flow<Unit> = ChangesFlowBuilder { (it as InstalledPkgModel).pkgName }.build(this)

    /**
     * Only rows stored under MY_SERIAL are checked.
     */
    override suspend fun hasRemoteData(): Boolean = installedPkgDao.hasRemoteData(DeviceSerial.MY_SERIAL)

    override suspend fun clearRemoteData() {
        // The delete runs inside use, so the runner is closed even when the exception is rethrown.
        ClosableJobRunner(listOf(this)).use {
            val resp = try {
                installedPkgDao.deleteBy(deviceSerial = DeviceSerial.MY_SERIAL)
                Resp.success(Unit)
            } catch (e: Throwable) {
                Resp(e)
            }
            resp.ex?.let { ex ->
                val type = Build.TYPE
                if (type == "eng" || type == "userdebug") throw ex
                LogHelper.error("SafeExecute", " * * * ${this.javaClass} occurs Exception during execution!")
                ex.printStackTrace()
            }
        }
    }

    /**
     * Unlike refreshPkgs, this adds rows without deleting or comparing, and passes insertAll's
     * result to onLocalChangedBy.
     */
    override suspend fun insertPkgs(mySerial: DeviceSerial, models: List<InstalledPkgModel>) {
        val resp = try {
            val affectedRow = installedPkgDao.insertAll(models
                .map {
                    InstalledPkgEntity(
                        null,
                        pkgName = it.pkgName,
                        label = it.label,
                        deviceSerial = mySerial.value,
                        isSuspendable = if (it.isSuspendable) 1 else 0,
                        installTimeStamp = it.installedTime.toEpochMillisInstant(),
                        iconUrl = it.iconUrl,
                    )
                }
            )
            Resp.success(onLocalChangedBy(affectedRow, mySerial))
        } catch (e: Throwable) {
            Resp(e)
        }
        resp.ex?.let { ex ->
            val type = Build.TYPE
            if (type == "eng" || type == "userdebug") throw ex
            LogHelper.error("SafeExecute", " * * * ${this.javaClass} occurs Exception during execution!")
            ex.printStackTrace()
        }
    }

    /**
     * Returns whatever onLocalChangedBy gives back for the deleted-row count, or 0 when the delete
     * failed on a release build; value!! relies on a success Resp always carrying that value.
     */
    override suspend fun deleteAllBy(mySerial: DeviceSerial): Int {
        val resp = try {
            val affectedRow = installedPkgDao.deleteBy(mySerial)
            Resp.success(onLocalChangedBy(affectedRow, mySerial))
        } catch (e: Throwable) {
            Resp(e)
        }
        resp.ex?.let { ex ->
            val type = Build.TYPE
            if (type == "eng" || type == "userdebug") throw ex
            LogHelper.error("SafeExecute", " * * * ${this.javaClass} occurs Exception during execution!")
            ex.printStackTrace()
        }
        return if (!resp.isErr) resp.value!! else 0
    }

    /**
     * Each list the DAO emits is converted whole, so the returned flow emits once per DAO
     * emission.
     */
    override fun getPkgsBy(mySerial: DeviceSerial): Flow<List<InstalledPkgModel>> =
        installedPkgDao.getPkgsBy(mySerial).map { converter.convert<InstalledPkgModel>(it) }
}
