/*
 * Keeps app timer groups in a local DAO and hands them out as domain models, converting each DAO
 * result through AppTimerGroupMapper, either as flows or as one-shot lists. It also reads and
 * writes flags in a persistence data source: the dirty flag, the last init time and backup-restore
 * candidate data. downloadApptimer replaces one device's local timers with the server copy.
 * uploadAppTimer sends local timers only for serial 0 and only while the dirty flag is set, and
 * clears the flag after a successful call. Writes go through safeExecute, which swaps an exception
 * for a default value except on eng or userdebug builds.
 */
package data.repository

import android.os.Build
import app.category2.ForestUtils
import app.dao.AppTimerDao
import changes.ChangesFlowBuilder
import app.loader.ClosableJobRunner
import app.logging2.LogHelper
import app.mapper.AppTimerGroupMapper
import app.persistence.PersistenceDataSource
import app.persistence.AppTimerKey
import app.registry.ContentUtils
import result.Resp
import app.datetime.Moment
import com.samsung.android.forest.data.datasource.remote.MdeRemoteDataSourceImpl
import com.samsung.android.forest.data.datasource.remote.dto.UploadAppTimersDto
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.res.UploadAppTimersRes
import com.samsung.android.forest.domain.res.toModels
import com.samsung.android.forest.domain.resp.LocalEntityNotFound
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.NoDirtyData
import com.samsung.android.forest.domain.resp.OnlyUploadYoursErr
import repository.AppTimerRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class AppTimerRepositoryImpl @Inject constructor(
    private val appTimerDao: AppTimerDao,
    private val persistenceDataSource: PersistenceDataSource,
    private val remoteDataSource: MdeRemoteDataSourceImpl
) : AppTimerRepository, changes.DeferrableChanges {

    /**
     * Holds the DeferrableChanges state for this repository; defer(value) passes straight to it,
     * and the job runners below receive this repository as well.
     */
    override val changeDeferral = changes.ChangeDeferral()


    companion object {
        private const val TAG = "AppTimerRepositoryImpl"
    }

    /**
     * setDirty and isDirty share this single key, and uploadAppTimer resets it to false after a
     * successful remote call.
     */
    private val localTimerChangedKey = AppTimerKey.IS_LOCAL_TIMER_CHANGED

    // block 실행 중 예외가 나면 개발 빌드에서는 다시 던지고, 그 외에는 로그만 남기고 default 를 돌려준다
    private suspend fun <T> safeExecute(default: T, block: suspend () -> T): T {
        // Any Throwable thrown by block is wrapped in a Resp rather than escaping, so callers get
        // either the block's value or the given default; for example, setAppTimer returns 0 when
        // the DAO insert throws on a user build.
        val result = try {
            Resp.success(block())
        } catch (e: Throwable) {
            Resp<T>(e)
        }
        val ex = result.ex
        if (ex != null) {
            val type = Build.TYPE
            if (type == "eng" || type == "userdebug") {
                throw ex
            }
            LogHelper.e("SafeExecute", " * * * ${this::class.java} occurs Exception during execution!")
            ex.printStackTrace()
        }
        return if (!result.isErr) result.value as T else default
    }

    override suspend fun clearRemoteData() {
        // Rows for MY_SERIAL are deleted inside a runner that `use` closes even if the block
        // throws; a failed delete is only logged outside development builds.
        ClosableJobRunner(listOf(this)).use {
            safeExecute<Unit>(Unit) {
                appTimerDao.deleteAllBy(DeviceSerial.MY_SERIAL)
            }
        }
    }

    override fun getAppTimerBy(id: Int): Flow<List<AppTimerGroupModel>> =
        appTimerDao.getAppTimerBy(id).map { AppTimerGroupMapper.toModelList(it) }

    override fun getAppTimerList(serial: DeviceSerial): Flow<List<AppTimerGroupModel>> =
        appTimerDao.getAppTimerList(serial).map { AppTimerGroupMapper.toModelList(it) }

    // 해당 디바이스에 대한 타이머 세팅 정보가 있는지 체크
    override suspend fun isThereAnyTimerSet(serial: DeviceSerial): Boolean {
        // first() waits for the DAO's first emission and reads that snapshot only, without
        // observing later changes.
        return appTimerDao.getAppTimerList(serial).first().isNotEmpty()
    }

    /**
     * Returns the DAO's result, or 0 when the insert throws on a user build.
     */
    override suspend fun setAppTimer(appTimerGroup: AppTimerGroupModel) =
        safeExecute(0) { appTimerDao.setAppTimer(appTimerGroup) }

    // 모든 타이머 세팅 정보를 가져옴
    override suspend fun getAll(): List<AppTimerGroupModel> {
        val mapper = AppTimerGroupMapper
        return mapper.toModelList(appTimerDao.getAll())
    }

    override fun getAllAsFlow(): Flow<List<AppTimerGroupModel>> =
        appTimerDao.getAllAsFlow().map { AppTimerGroupMapper.toModelList(it) }

    override fun getAppTimersBy(
        pkgNames: List<String>,
        categories: List<String>,
        serial: DeviceSerial
    ): Flow<List<AppTimerGroupModel>> =
        getAppTimerList(serial).map { groups ->
            groups.filter { group -> group.appTimer.pkgs.any { it in pkgNames } || group.appTimer.categories.any { it.key in categories } }
        }

    override suspend fun defer(value: Int) = changeDeferral.defer(value)

    override suspend fun setSuspendedStatus(id: Int, suspended: Boolean) {
        safeExecute<Unit>(Unit) { appTimerDao.setSuspendedStatus(id, suspended) }
    }

    /**
     * Yields the DAO's result, or 0 on failure; deleteAllBy below behaves the same way.
     */
    override suspend fun deleteBy(id: Int) =
        safeExecute(0) { appTimerDao.deleteBy(id) }

    // delete app timer item
    override suspend fun deleteAllBy(serial: DeviceSerial) =
        safeExecute(0) { appTimerDao.deleteAllBy(serial) }

    override suspend fun setLastTimerInit(timeStamp: Long) {
        return persistenceDataSource.write(AppTimerKey.LAST_TIMER_INIT, timeStamp)
    }

    override suspend fun getLastTimerInit(): Long? {
        return persistenceDataSource.loadValue(AppTimerKey.LAST_TIMER_INIT)
    }

    // local 의 타이머 설정 정보가 변경 되었는지 여부 (server 에 동기화 하기 위해...).
    override suspend fun isDirty(): Boolean {
        return persistenceDataSource.loadValue(localTimerChangedKey)
    }

    override fun getChangesFlow(): Flow<Unit> {
        // The builder gets an empty configuration block and is built from this repository.
        return ChangesFlowBuilder { }.build(this)
    }

    override suspend fun setDirty(dirty: Boolean) {
        return persistenceDataSource.write(localTimerChangedKey, dirty)
    }

    override suspend fun setCandidateRestoreData(restoreDateForCandidate: Any) {
        persistenceDataSource.write(AppTimerKey.BNR_CANDIDATE_DATA, restoreDateForCandidate)
    }

    override suspend fun getValidExternalEventReceived(): Boolean {
        // The stored event string, which can be null, is handed to ForestUtils for the validity
        // check together with TAG.
        return ForestUtils.isValidAppInstallEvent(persistenceDataSource.loadValue<String>(AppTimerKey.BNR_APP_INSTALLED_EVENT_NOTIFIED),
            TAG)
    }

    override suspend fun setExternalEventReceived(map: Map<String, String>) {
        // The stored value has the form "false <current epoch millis>".
        val event = "false ${System.currentTimeMillis()}"
        persistenceDataSource.write(AppTimerKey.BNR_APP_INSTALLED_EVENT_NOTIFIED, event)
    }

    /**
     * The check is delegated to ForestUtils, which receives this repository.
     */
    override suspend fun isValidRestoreData(): Boolean = ForestUtils.isValidRestoreData(this)

    /**
     * The check asks the DAO about MY_SERIAL only, whatever device the caller means.
     */
    override suspend fun hasRemoteData(): Boolean = appTimerDao.hasRemoteData(DeviceSerial.MY_SERIAL)

    override suspend fun setRestoreDataCompleted() {
    }

    override suspend fun getCandidateRestoreData(): String? {
        return persistenceDataSource.loadValue(AppTimerKey.BNR_CANDIDATE_DATA)
    }

    override suspend fun resetCandidateData() {
        LogHelper.i(TAG, "resetCandidateData()")
        // Both keys are removed, so the candidate data and the install event recorded earlier no
        // longer count for later restore checks.
        persistenceDataSource.remove(AppTimerKey.BNR_CANDIDATE_DATA)
        persistenceDataSource.remove(AppTimerKey.BNR_APP_INSTALLED_EVENT_NOTIFIED)
    }

    // 서버에서 받은 타이머로 해당 기기의 로컬 타이머를 교체한다
    override suspend fun downloadApptimer(deviceModel: DeviceModel): Resp<DownloadAppTimerRes> {
        // A missing serial or id returns a logged NoDeviceInfoErr naming the field, before any
        // network call.
        val serial = deviceModel.serial ?: return NoDeviceInfoErr<DownloadAppTimerRes>("serial").log()
        val id = deviceModel.id ?: return NoDeviceInfoErr<DownloadAppTimerRes>("id").log()
        val resp = remoteDataSource.downloadAppTimer(id)
        // A remote error is returned unchanged and local rows stay as they were.
        if (resp.logIfErr()) {
            return resp
        }
        // A success with no value also leaves local timers untouched.
        val res = resp.value ?: return resp
        // Deleting before inserting keeps only the downloaded timers for this serial. Each insert
        // runs through setAppTimer's own safeExecute, so a failed insert does not stop the rest.
        ClosableJobRunner(listOf(this)).use {
            safeExecute(0) { deleteAllBy(serial) }
            // toModels receives the raw serial value so that each model belongs to this device.
            res.toModels(serial.value).forEach { setAppTimer(it) }
        }
        return resp
    }

    // 내 기기의 타이머가 변경된 경우에만 서버에 올리고, 타이머가 없으면 서버의 타이머를 지운다
    override suspend fun uploadAppTimer(deviceModel: DeviceModel): Resp<UploadAppTimersRes> {
        val serial = deviceModel.serial ?: return NoDeviceInfoErr<UploadAppTimersRes>("serial").log()
        val id = deviceModel.id ?: return NoDeviceInfoErr<UploadAppTimersRes>("id").log()
        // Any serial other than DeviceSerial(0) is refused with OnlyUploadYoursErr, before the
        // dirty check.
        if (serial != DeviceSerial(0)) {
            return OnlyUploadYoursErr<UploadAppTimersRes>().log()
        }
        if (!isDirty()) {
            LogHelper.i(TAG, "skip uploading appTimer. it's not dirty at all!")
            return NoDirtyData<UploadAppTimersRes>(null).log()
        }
        // firstOrNull returns null only if the flow ends without emitting, which is reported as
        // LocalEntityNotFound.
        val appTimerList = getAppTimerList(serial).firstOrNull()
            ?: return LocalEntityNotFound<UploadAppTimersRes>("getAppTimerList($serial) is null").log()
        val utc = Moment.now("UTC")
        // A non-empty list is uploaded with the current UTC time in epoch millis. An empty list
        // instead deletes the server timers and maps success to a result stamped with epoch 0.
        val resp = if (appTimerList.isNotEmpty()) {
            val items = appTimerList.map { DownloadAppTimerRes.Companion.AppTimerItem(it) }
            remoteDataSource.uploadAppTimers(id, UploadAppTimersDto(items, utc.toEpochMillis()))
        } else {
            LogHelper.i(TAG, "you don't have any app timers.")
            remoteDataSource.deleteAppTimers(id)
                .map(UploadAppTimersRes(Moment.ofEpochMillis(0L).toEpochMillis()))
        }
        // The flag is cleared only on success, so after a failed upload the next call still finds
        // the data dirty and tries again.
        if (!resp.logIfErr()) {
            setDirty(false)
        }
        return resp
    }
}
