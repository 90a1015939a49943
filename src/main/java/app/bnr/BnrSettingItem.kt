/*
 * Backs up and restores one setting at a time, choosing its behaviour from name_, which is fixed
 * by whichever of the eight constructors built the object. Each constructor pairs a backup key
 * path with a data source and a restore handler, both stored as Any. readFromSource and
 * restoreItem each branch on name_ and cast those two objects back to the concrete types that
 * constructor accepted. The overridden defaultValue, targets, needCompress and getValidator adjust
 * the base item only for some names; the rest fall back to the base implementation.
 */
package app.bnr

import app.bridge.AppBridge
import app.tornetix.usecase.DrivingRepositoryHolder3
import app.forest.usecase.InAppSettingsUseCase
import app.forest.usecase.PinUseCase
import app.logging2.LogHelper
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgVersionUseCase
import app.report.RepositoryAdapter
import repository.AppTimerWidgetRepository
import repository.DrivingEventRepository
import repository.ExcludedPkgsRepository
import repository.SettingsRepository
import repository.WeeklyReportNotificationRepository
import app.restore.AppTimerWidgetRestoreDataHandler
import app.restore.ExcludeAppsRestoreDataHandler
import app.service.ServiceHub
import app.settings2.RepositoryHolder
import app.settings2.RepositoryWrapper
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.RestoreErrorType
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.model.bnr.RestoreResultType
import kotlinx.coroutines.flow.first
import app.bnr.validator.BnrValidator
import app.bnr.validator.BooleanValidator

class BnrSettingItem : BnrItem {
    val name_ : String
    /**
     * Typed as Any because every constructor stores a different type here; the casts in
     * readFromSource rely on name_ matching the constructor that set this field, otherwise they
     * throw ClassCastException.
     */
    private val dataSource : Any
    /**
     * Like dataSource, this is only usable through the per-name casts in restoreItem, so the
     * constructor pairing decides which handler each branch can reach.
     */
    private val restoreHandler : Any
    /**
     * Each constructor passes its key path to the base item and sets the name_ that every later
     * when-branch switches on.
     */
    constructor(dataSource: RepositoryAdapter, restoreHandler: AppTimerWidgetRestoreDataHandler) :
            super("/DigitalWellbeing/CommonDb/AppTimerWidget") {
        name_ = "AppTimerWidget"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }
    constructor(dataSource: ServiceHub, restoreHandler: DrivingRepositoryHolder3) :
            super("/DigitalWellbeing/PersistenceMapDb/DrivingIsFirstEntry") {
        name_ = "DrivingOnBoarding"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }
    constructor(dataSource: ServiceHub, restoreHandler: ExcludeAppsRestoreDataHandler) :
            super("/DigitalWellbeing/CommonDb/SettingsExcludedApps") {
        name_ = "ExcludedApps"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }
    constructor(dataSource: AppBridge, restoreHandler: RepositoryAdapter) :
            super("/DigitalWellbeing/PersistenceMapDb/PromovenceShouldWeNotifyWeeklyReport") {
        name_ = "WeeklyReportNotification"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }
    constructor(dataSource: GetPkgCategoryUseCase, restoreHandler: GetPkgVersionUseCase) :
            super("/DigitalWellbeing/AddIconAtHome") {
        name_ = "AppIconInfoPermission"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }
    constructor(dataSource: InAppSettingsUseCase, restoreHandler: AppBridge) :
            super("/DigitalWellbeing/PersistenceMapDb/SettingsPinNumber") {
        name_ = "PinNumber"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }
    constructor(dataSource: RepositoryHolder, restoreHandler: InAppSettingsUseCase) :
            super("/DigitalWellbeing/PersistenceMapDb/SettingsPinQuestion") {
        name_ = "PinQuestion"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }
    constructor(dataSource: RepositoryWrapper, restoreHandler: PinUseCase) :
            super("/DigitalWellbeing/PersistenceMapDb/SettingsPinAnswer") {
        name_ = "PinAnswer"
        this.dataSource = dataSource
        this.restoreHandler = restoreHandler
    }

    /**
     * Names not listed, such as the PIN items and ExcludedApps, keep the base default.
     */
    override val defaultValue: String
        get() = when (name_){
            "AppTimerWidget" -> "-1"
            "DrivingOnBoarding" -> "false"
            "WeeklyReportNotification" -> "true"
            "AppIconInfoPermission" -> "false"
            else -> super.defaultValue
        }

    /**
     * Only three names supply their own pair of test models; the ExcludedApps entries go through
     * zipToBase64 as readFromSource does, and every other name uses the base targets.
     */
    override val targets: List<BackUpTestDataModel>
        get() = when (name_){
            "AppTimerWidget" ->
                listOf(BackUpTestDataModel(key, "1;2;", true, "-1"),
                    BackUpTestDataModel(key, "3;4;5;6", true,"-1"))
            "ExcludedApps" -> listOf(BackUpTestDataModel(key, zipToBase64(""),true),
                BackUpTestDataModel(key, zipToBase64(""), true))
            "AppIconInfoPermission" -> listOf(BackUpTestDataModel(key, "", false, "false"),
                BackUpTestDataModel(key, "true", true, "false"))
            else -> super.targets
        }

    /**
     * Only ExcludedApps compresses, which fits readFromSource returning zipToBase64 output for
     * that name.
     */
    override val needCompress: Boolean
        get() = when(name_) {
            "ExcludedApps" -> true
            else -> super.needCompress
        }

    /**
     * Builds the backup string for the current name; the final else branch is reached only by the
     * PinQuestion constructor, since every other name_ has its own branch.
     */
    override suspend fun readFromSource(pkgNameManager: BnrSourceInfoHelper): String {
        return when (name_){
            "AppTimerWidget" -> {
                val data = StringBuilder()
                // Reaches the widget repository through two casts: first the adapter, then its
                // source.
                val dataRepository = (dataSource as RepositoryAdapter).source as AppTimerWidgetRepository
                // Rows are appended until the next one would exceed the backup size limit.
                for (model in dataRepository.getAll()) {
                    // Each row is widgetId and observerId, each followed by a semicolon; widget 1
                    // with observer 2 gives "1;2;", the same shape as the first test target.
                    val nextRow = "${model.widgetId};${model.observerId};"
                    // The cap is 1000 characters of plain text. With 995 characters already
                    // stored, a 6-character row such as "12;34;" makes 1001, so the loop stops and
                    // drops that row and every row after it, even shorter ones.
                    if (data.length + nextRow.length > 1000){
                        val callPath2 = "BnrItemAppTimerWidgetSetting"
                        LogHelper.errorTagged(callPath2, "reach to the limit. skip rest of rows in db to back up.")
                        break
                    }
                    data.append(nextRow)
                }
                data.toString()
            }
            "ExcludedApps"
                ->{
                val dataRepository = ((dataSource as ServiceHub).target as ExcludedPkgsRepository)
                // first() takes only the flow's current value. A null model gives an empty list,
                // so an empty string is zipped and returned.
                val excludedPkgsModel = dataRepository.excludedPkgs.first()
                val pkgNames = excludedPkgsModel?.pkgNames.orEmpty()
                var data = ""
                // Package indexes are appended until the next one would exceed the backup size limit.
                for (pkgName in pkgNames) {
                    val nextRow = pkgNameManager.pkgNameToIdx(pkgName).toString() + "\u0019"
                    // The limit is checked against the uncompressed text, before zipToBase64 runs.
                    if (data.length + nextRow.length > 1000){
                        val callPath2 = "BnrItemExcludedAppsTable"
                        val errorReason = "reach to the limit. skip rest of rows in db to back up."
                        LogHelper.errorTagged(callPath2, errorReason)
                        break
                    }
                    data += nextRow
                }
                zipToBase64(data)
            }
            "DrivingOnBoarding"
                -> ((dataSource as ServiceHub).target as DrivingEventRepository).isOnboardingState().toString()
            "WeeklyReportNotification"
                -> ((dataSource as AppBridge).delegate as WeeklyReportNotificationRepository).isEnabledWeeklyReportNotification().toString()
            "AppIconInfoPermission"
                -> (dataSource as GetPkgCategoryUseCase).pkgInfoRepository.isAppIconEnabled().toString()
            "PinAnswer"
                -> (dataSource as RepositoryWrapper).repository.getBackUpPinAnswer()
            "PinNumber"
                -> (dataSource as InAppSettingsUseCase).inAppSettingsRepository.getPin()
            else
                -> (dataSource as RepositoryHolder).repository.getBackUpPinQuestion()
        }
    }

    /**
     * The three boolean settings are written with Boolean.toString in readFromSource, so only they
     * get BooleanValidator; the others use the base validator.
     */
    override fun getValidator(): BnrValidator {
        return when (name_){
            "DrivingOnBoarding",
            "WeeklyReportNotification",
            "AppIconInfoPermission" -> BooleanValidator()
            else -> super.getValidator()
        }
    }

    /**
     * Writes a backed-up value back through the handler chosen by name_, and returns a success
     * RestoreResData for the key unless a branch reports a failure.
     */
    override suspend fun restoreItem(backUpDataModel: BackUpDataModel, pkgNameManager: BnrSourceInfoHelper): RestoreResData {
        return when (name_){
            "AppTimerWidget" -> {
                val dataReceiver = restoreHandler as AppTimerWidgetRestoreDataHandler
                // Only AppTimerWidget rejects an empty value, returning RESULT_FAIL with
                // INVALID_DATA without touching the handler.
                if (backUpDataModel.value.isEmpty()) {
                    RestoreResData(
                        key,
                        RestoreResultType.RESULT_FAIL,
                        RestoreErrorType.INVALID_DATA
                    )
                } else {
                    // The candidate data is set before receiveDataFromProvider is called, the same
                    // order the ExcludedApps branch uses.
                    dataReceiver.setCandidateData(backUpDataModel.value)
                    dataReceiver.receiveDataFromProvider()
                    RestoreResData(key)
                }
            }
            "DrivingOnBoarding" -> {
                val dataReceiver = restoreHandler as DrivingRepositoryHolder3
                // Kotlin's String.toBoolean gives true only for "true", ignoring case, so any
                // other stored text restores as false.
                dataReceiver.drivingRepository.setOnboardingState(backUpDataModel.value.toBoolean())
                RestoreResData(key)
            }
            "ExcludedApps" -> {
                val dataReceiver = restoreHandler as ExcludeAppsRestoreDataHandler
                val bnrData = unzipBase64(backUpDataModel.value)
                val pkgNameIdxList = bnrData.split("\u0019")
                val restoreData = pkgNameIdxList.map { pkgNameManager.pkgIdxToName(it) }.joinToString("\u0019")
                // Logs the full restored package list under the same tag that the backup branch
                // uses.
                LogHelper.infoTagged("BnrItemExcludedAppsTable","excluded apps bnr data : $restoreData")
                dataReceiver.setCandidateData(restoreData)
                dataReceiver.receiveDataFromProvider()
                RestoreResData(key)
            }
            "WeeklyReportNotification" -> {
                // As with DrivingOnBoarding, any value other than a case-insensitive "true"
                // restores as false.
                val restoredSetting = backUpDataModel.value.toBoolean()
                val dataReceiver = restoreHandler as RepositoryAdapter
                (dataReceiver.source as WeeklyReportNotificationRepository).setWeeklyReportNotification(restoredSetting)
                RestoreResData(key)
            }
            "AppIconInfoPermission" -> {
                val restoredSetting = backUpDataModel.value.toBoolean()
                // The restore side uses GetPkgVersionUseCase, while the backup side reads through
                // GetPkgCategoryUseCase; both reach a pkgInfoRepository.
                val dataReceiver = restoreHandler as GetPkgVersionUseCase
                dataReceiver.pkgInfoRepository.setAppIconEnableState(restoredSetting)
                RestoreResData(key)
            }
            "PinAnswer" -> {
                // The answer is stored exactly as read, with no checks beyond the base validator.
                val answer = backUpDataModel.value
                val dataReceiver = restoreHandler as PinUseCase
                dataReceiver.pinRepository.setBackUpPinAnswer(answer)
                RestoreResData(key)
            }
            "PinNumber" -> {
                val answer = backUpDataModel.value
                // The PIN is written through the delegate cast to SettingsRepository, while the
                // backup reads it from InAppSettingsUseCase.
                val dataReceiver = restoreHandler as AppBridge
                (dataReceiver.delegate as SettingsRepository).setPin(answer)
                RestoreResData(key)
            }
            else -> {
                // Only the PinQuestion item reaches this branch, so the value is stored as the
                // backup PIN question.
                val answer = backUpDataModel.value
                val dataReceiver = restoreHandler as InAppSettingsUseCase
                dataReceiver.inAppSettingsRepository.setBackUpPinQuestion(answer)
                RestoreResData(key)
            }
        }
    }
}
