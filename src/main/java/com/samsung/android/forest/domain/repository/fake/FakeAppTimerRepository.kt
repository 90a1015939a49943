/*
 * Keeps app timer groups in memory so the app timer repository contract can be met without storage
 * or network. All timers live in one state flow of groups, and every query maps or filters that
 * flow, so observers see each write at once. Writes replace the whole list through update, and
 * changed rows are removed and appended again, which moves them to the end of the list. Restore
 * and event flags are kept as strings in a private common repository, and download feeds fixed
 * sample data back through setAppTimer.
 */
package com.samsung.android.forest.domain.repository.fake

import changes.ChangesFlowBuilder
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.res.UploadAppTimersRes
import com.samsung.android.forest.domain.res.toModels
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.Success
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.domain.model.device.ModelComparison
import app.category2.ForestUtils
import app.disposable.DisposableBag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import repository.AppTimerRepository
import result.Result
import app.datetime.Moment

class FakeAppTimerRepository: AppTimerRepository {

    /**
     * Plain field, not a flow, so changing it notifies no observer of the list.
     */
    var isDirty = false

    private val list = MutableStateFlow<List<AppTimerGroupModel>>(emptyList())
    /**
     * Starts at 0 until setLastTimerInit is called.
     */
    private val lastTimerInit = MutableStateFlow<Long>(0L)
    private val fakeCommonRepository = FakeCommonRepository()


    /**
     * Compares as sets by size plus containment, so order is ignored: [A, B] matches [B, A].
     */
    private fun isSameCategories(list1: List<PkgCategoryType>, list2: List<PkgCategoryType>): Boolean {
        return (list1.size == list2.size && list1.containsAll(list2))
    }
    private fun isSamePackages(list1: List<String>, list2: List<String>): Boolean {
        return (list1.size == list2.size && list1.containsAll(list2))
    }

    /**
     * Looks the row up in the current snapshot, then drops every row with that id and appends a
     * copy of the found row. A null argument keeps the stored value, so each caller changes one
     * field only. Rows with a null id never match, and an unknown id leaves the list untouched.
     */
    private fun updateTimerInfo(observerId: Int, extendedTimeLimit: Int?, isSuspended: Boolean?) {
        list.value.firstOrNull {
            it.observerId != null && it.observerId == observerId
        }?.let {
            list.update { list ->
                list.filter { row ->
                    (row.observerId == null || row.observerId != observerId)
                }.toMutableList().apply {
                    add(it.copy(
                        appTimer = it.appTimer.copy(
                            extendedTimeLimitMinutes = extendedTimeLimit ?: it.appTimer.extendedTimeLimitMinutes,
                            isSuspended = isSuspended ?: it.appTimer.isSuspended
                        )
                    ))
                }.toList()
            }
        }
    }
    /**
     * Changes are keyed by the observer id as a string, so rows without an id all share the key
     * "null".
     */
    override fun getChangesFlow(): Flow<Unit> =
        ChangesFlowBuilder { (it as AppTimerGroupModel).observerId.toString() }.build(this)
    /**
     * Returns a new empty bag each time and defers nothing.
     */
    override suspend fun defer(count: Int): DisposableBag {
        return DisposableBag()
    }

    override suspend fun isDirty(): Boolean {
        return isDirty
    }

    override suspend fun setDirty(newValue: Boolean) {
        isDirty = newValue
    }

    override suspend fun getAll(): List<AppTimerGroupModel> {
        return list.value
    }

    override fun getAllAsFlow(): Flow<List<AppTimerGroupModel>> {
        return list
    }

    override suspend fun getLastTimerInit(): Long {
        return lastTimerInit.first()
    }

    override suspend fun hasRemoteData(): Boolean {
        // True once any row belongs to a device other than this one, such as rows added by
        // downloadApptimer.
        return list.value.any { x -> x.appTimer.serial != DeviceSerial.MY_SERIAL }
    }

    override suspend fun clearRemoteData() {
        list.update { item ->
            item.filter{
                it.appTimer.serial == DeviceSerial.MY_SERIAL
            }
        }
    }

    /**
     * Returns the number of rows removed, taken as the list size before the update minus the size
     * after it.
     */
    override suspend fun deleteAllBy(serial: DeviceSerial): Int {
        val before = list.value.size
        list.update { item ->
            item.filter{
                it.appTimer.serial != serial
            }
        }
        return before-list.value.size
    }

    suspend fun deleteAll(): Int {
        list.update { emptyList() }
        return 1
    }

    override suspend fun deleteBy(observerId: Int): Int {
        val before = list.value.size
        list.update { item ->
            item.filter{
                // Rows without an id are always kept, since no id can match them.
                it.observerId == null || observerId != it.observerId
            }
        }
        return before-list.value.size
    }

    override suspend fun setAppTimer(appTimer: AppTimerGroupModel): Int {
        // An id that is already stored turns the call into a replace. An id that is given but not
        // yet stored is inserted with that same id.
        if (appTimer.observerId != null && list.first().any { it.observerId == appTimer.observerId }) {
            // to-be updated
            updateAppTimer(appTimer)     // delete -> insert
            return appTimer.observerId ?: -1
        }

        // to-be inserted; a new timer gets the next id after the highest one
        val observerId = appTimer.observerId
            ?: list.first().maxByOrNull { it.observerId ?: 0 }?.observerId?.plus(1)
            ?: 1

        list.update {
            it.toMutableList().apply {
                // Writes the chosen id into the inner timer, so the stored row carries the id the
                // caller receives.
                add(appTimer.copy(appTimer = appTimer.appTimer.copy(observerId = observerId)))
            }.toList()
        }

        return observerId
    }

    /**
     * Replaces every row with the same id by the given group, which is appended at the end.
     * Without a match this is a plain insert.
     */
    suspend fun updateAppTimer(appTimer: AppTimerGroupModel) {
        list.update {
            it.toMutableList().apply {
                removeIf { old ->
                    old.observerId == appTimer.observerId
                }
                add(appTimer)
            }.toList()
        }
    }

    /**
     * Emits the first row of that device whose package set equals pkgNames, or null if none
     * matches.
     */
    fun getAppTimerBy(
        pkgNames: List<String>,
        serial: DeviceSerial
    ): Flow<AppTimerGroupModel?> {
        return getAppTimerList(serial).map { list ->
            list.firstOrNull {
                isSamePackages(it.appTimer.pkgs, pkgNames)
            }
        }
    }

    override fun getAppTimerBy(observerId: Int): Flow<List<AppTimerGroupModel>> {
        return list.map {
            it.filter { x ->
                x.observerId != null && x.observerId == observerId
            }
        }
    }

    override fun getAppTimerList(serial: DeviceSerial): Flow<List<AppTimerGroupModel>> {
        return list.map {
            it.filter { x ->
                x.appTimer.serial == serial
            }
        }
    }

    override fun getAppTimersBy(
        pkgNames: List<String>,
        categories: List<String>,
        serial: DeviceSerial
    ): Flow<List<AppTimerGroupModel>> {
        // Category names are turned into types first, so they can be compared with the stored
        // types.
        val types = categories.map { PkgCategoryType.getCategoryByName(it) }
        return getAppTimerList(serial = serial).map { list ->
            list.filter {
                // A row must match both the package set and the category set. An empty list on
                // either side only matches an empty stored list.
                isSamePackages(it.appTimer.pkgs, pkgNames) && isSameCategories(it.appTimer.categories, types)
            }
        }
    }

    fun getAllSuspendedAppTimers(): Flow<List<AppTimerGroupModel>> {
        return list.map {
            it.filter { x -> x.appTimer.isSuspended }
        }
    }

    override suspend fun setSuspendedStatus(observerId: Int, isSuspended: Boolean) {
        updateTimerInfo(observerId = observerId, isSuspended = isSuspended, extendedTimeLimit = null)
    }

    suspend fun setExtendedAppTimer(observerId: Int, extendedTimeLimit: Int) {
        updateTimerInfo(observerId = observerId, isSuspended = null, extendedTimeLimit = extendedTimeLimit)
    }

    override suspend fun getCandidateRestoreData(): String? {
        return fakeCommonRepository.getData(BNR_CANDIDATE_DATA)
    }

    override suspend fun resetCandidateData() {
        fakeCommonRepository.resetData()
    }

    override suspend fun setRestoreDataCompleted() {
    }

    override suspend fun setLastTimerInit(timeStamp: Long) {
        lastTimerInit.update { timeStamp }
    }

    override suspend fun getValidExternalEventReceived(): Boolean {
        // Only a stored value equal to "true", ignoring case, counts. A missing value reads as
        // false.
        return fakeCommonRepository.getData(BNR_APP_INSTALLED_EVENT_NOTIFIED).toBoolean()
    }

    override suspend fun setExternalEventReceived(eventData: Map<String, String>) {
        // The event data is ignored, and only the flag is stored.
        fakeCommonRepository.setData(BNR_APP_INSTALLED_EVENT_NOTIFIED, "true")
    }

    override suspend fun uploadAppTimer(device: DeviceModel): Result<UploadAppTimersRes> {
        // Always succeeds and stamps the result with the current time in epoch milliseconds.
        return Success(UploadAppTimersRes(Moment.now(null).toEpochMillis()))
    }

    override suspend fun downloadApptimer(device: DeviceModel): Result<DownloadAppTimerRes> {
        // Without a serial the call returns NoDeviceInfoErr and stores nothing.
        return device.serial?.let { serial ->
            val createdAt = Moment.now(null).toEpochMillis()
            val apptimers = MdeFakeData.apptimers
            val res = DownloadAppTimerRes(createdAt, apptimers)
            // Each sample row passes through setAppTimer, so rows whose ids are already stored are
            // replaced rather than added twice.
            res.toModels(serial.value).forEach {
                setAppTimer(it)
            }
            Success(res)
        } ?: NoDeviceInfoErr("serial")
    }

    override suspend fun isThereAnyTimerSet(serial: DeviceSerial): Boolean {
        return list.first().any { it.appTimer.serial == serial }
    }

    override suspend fun setCandidateRestoreData(data: Any) {
        fakeCommonRepository.setData(BNR_CANDIDATE_DATA, data.toString())
    }

    override suspend fun isValidRestoreData(): Boolean = ForestUtils.isValidRestoreData(this)

    suspend fun compareModel(news: List<AppTimerGroupModel>): ModelComparison<AppTimerGroupModel> {
        // Old and new rows are paired by their observer id as a string, the same key the changes
        // flow uses.
        return ModelComparison(getAll(), news) {
            it.observerId.toString()
        }
    }

    companion object {
        private const val BNR_APP_INSTALLED_EVENT_NOTIFIED = "APP_TIMER_BNR_APP_INSTALLED_EVENT_NOTIFIED"
        private const val BNR_CANDIDATE_DATA = "APP_TIMER_BNR_CANDIDATE_DATA"
    }
}
