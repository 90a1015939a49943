package app.forest.account

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.apptimer2.CacheDispatcher
import app.devicesync.ClearRemoteDataUseCase
import app.devicesync.FullSyncUseCase
import repository.SamsungAccountRepository
import repository.DeviceRepository
import repository.MdeRegistrationRepository
import data.repository.ServerConfigurer
import com.samsung.android.forest.domain.resp.NoNetworkErr
import com.samsung.android.forest.domain.resp.SamsungAccountReSignInErr
import com.samsung.android.forest.domain.resp.Success
import app.timer.ui.AutoTimeDisabled
import app.timer.ui.Completed
import app.timer.ui.ConsentState
import app.timer.ui.EmptyId
import app.timer.ui.Finished
import app.timer.ui.NotRegistered
import app.timer.ui.Registered
import app.timer.ui.Skipped
import device.push.DevicePushTokenReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ui.AccessTokenAction
import ui.ChildAccountDialogAction
import ui.ContextActionFour
import ui.ContextActionThree
import ui.ContextActionTwo
import ui.MdeUiState
import ui.PrivacyNoticeDialogAction
import ui.ReloadStatusAction
import ui.ShowDialogAction
import ui.SignInPopupAction
import ui.SyncStatusAction

/**
 * Maps the device auto-time setting, the Samsung account and the stored previous account data to a
 * ConsentState. The checks run in a fixed order, and the first matching check decides the result.
 */
class AccountSyncViewModel(
    private val context: Context,
    /** The dispatcher the screen's MDE work runs on. */
    val ioDispatcher: CoroutineDispatcher,
    private val samsungAccountRepository: SamsungAccountRepository,
    private val mdeRepository: MdeRegistrationRepository,
    private val mdeSettings: ServerConfigurer,
    private val deviceRepository: DeviceRepository,
    private val pushTokenReader: DevicePushTokenReader,
    /** CacheDispatcher(PushTokenManager, PushTokenUpdater): forgets the push token. */
    private val pushTokenCleaner: CacheDispatcher,
    private val clearRemoteDataUseCase: ClearRemoteDataUseCase,
    private val fullSyncUseCase: FullSyncUseCase,
) : ViewModel() {

    private val packageTag: String = AccountSyncViewModel::class.java.simpleName

    private val retryPolicyFlow = MutableSharedFlow<MdeUiState>()

    /** What the MDE setting has to show or do next. */
    val retryPolicyState: SharedFlow<MdeUiState> = retryPolicyFlow.asSharedFlow()

    fun isMdeRegistered(): Flow<Boolean> = mdeRepository.isMdeRegistered()

    suspend fun isMdeEnabled(): Boolean = mdeSettings.isMdeEnabled()

    suspend fun getPrevSAClientId(): String = mdeRepository.getPrevSAClientId()

    private fun isAutoTimeDisabled(): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 0

    /**
     * The switch was turned on (or the sign-in came back): the first thing MDE still lacks is
     * reported: automatic time, a signed-in account, an adult account, then the privacy notice
     * (whose Continue leads to [checkAccount]).
     */
    suspend fun enableMde() {
        val next = when {
            isAutoTimeDisabled() -> ShowDialogAction
            samsungAccountRepository.getSamsungAccountId().isNullOrEmpty() -> SignInPopupAction
            samsungAccountRepository.isChildWithSamsungAccount() -> ChildAccountDialogAction
            else -> PrivacyNoticeDialogAction
        }
        retryPolicyFlow.emit(next)
    }

    /**
     * The privacy notice was accepted: data of a previous account is cleared, the account's access
     * token, user id and device id (which the server calls carry) are read, then this device is
     * registered.
     */
    suspend fun checkAccount() {
        val accountId = samsungAccountRepository.getSamsungAccountId() ?: ""
        if (accountId != mdeRepository.getPrevSAId()) {
            runPendingSync()
            mdeRepository.setPrevSAId(accountId)
        }
        samsungAccountRepository.getSamsungAccountAccessToken(false)
        registerDevice()
    }

    /** Registers this device; on success the data is synced next ([SyncStatusAction]). */
    suspend fun registerDevice() {
        val next = when (deviceRepository.registerDevice()) {
            is Success<*> -> {
                mdeRepository.setIsRegistered(true)
                SyncStatusAction
            }
            is NoNetworkErr<*> -> ContextActionTwo
            is SamsungAccountReSignInErr<*> -> {
                // Pending data is cleared before the token is asked for again.
                runPendingSync()
                AccessTokenAction
            }
            // Any other result leaves the switch to be reloaded.
            else -> ReloadStatusAction
        }
        retryPolicyFlow.emit(next)
    }

    /** Downloads the other devices' data and uploads this device's. */
    suspend fun syncAllData() {
        val result = fullSyncUseCase.syncAllData()
        if (result is NoNetworkErr<*>) retryPolicyFlow.emit(ContextActionThree)
    }

    /**
     * "Stop saving" was confirmed: this device leaves the account's device list and the MDE data
     * here is cleared. Without a network nothing is cleared.
     */
    suspend fun clearMdeData() {
        val result = deviceRepository.unregisterDevice()
        if (result is NoNetworkErr<*>) {
            retryPolicyFlow.emit(ContextActionFour)
            return
        }
        runPendingSync()
        retryPolicyFlow.emit(ReloadStatusAction)
    }

    // region 삼성계정 관련 처리
    suspend fun syncPrevSamsungAccount(context: Context): ConsentState {
        // 자동시간 설정 확인
        val autoTimeDisabled = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0) == 0
        // A missing AUTO_TIME setting reads as 0, so it counts as disabled. This returns before
        // anything is cleared or stored.
        if (autoTimeDisabled) {
            return AutoTimeDisabled
        }
        // 현재 사용자가 삼성계정이 있는지 확인
        val hasSamsungAccount = !samsungAccountRepository.getSamsungAccountId().isNullOrEmpty()
        // When there is no account, pending sync data is cleared before returning Finished.
        if (!hasSamsungAccount) {
            runPendingSync()
            return Finished
        }
        // 현재 사용자 계정의 Id 를 저장된 이전 Id랑 비교
        val samsungAccountId = samsungAccountRepository.getSamsungAccountId() ?: ""
        val prevSaId = mdeRepository.getPrevSAId()
        // Clearing runs before the new id is stored. If clearing throws, the old id stays stored,
        // so the next call sees the mismatch again and repeats the clear.
        if (samsungAccountId != prevSaId) {
            runPendingSync()
            mdeRepository.setPrevSAId(samsungAccountId)
        }
        // 유아계정인 경우 처리 후 종료
        if (samsungAccountRepository.isChildWithSamsungAccount()) {
            runPendingSync()
            return Completed
        }
        val prevSaToken = mdeRepository.getPrevSAToken()
        // An empty or whitespace-only token or device id gives Skipped. The new id has already
        // been stored by this point.
        if (prevSaToken.isBlank()) {
            return Skipped
        }
        val prevSaDeviceId = mdeRepository.getPrevSADeviceId()
        if (prevSaDeviceId.isBlank()) {
            return Skipped
        }
        return checkMdeRegistered()
    }

    /**
     * Returns EmptyId without querying registration when the push token is blank.
     */
    suspend fun checkMdeRegistered(): ConsentState {
        val token = pushTokenReader.getPushToken()
        if (token.isBlank()) {
            return EmptyId
        }
        // Only the first emission is used. This suspends until the flow emits one value.
        val result = mdeRepository.isMdeRegistered().first()
        if (result) {
            return Registered
        }
        return NotRegistered
    }

    /**
     * The three steps run one after another. If one throws, the later steps do not run.
     */
    private suspend fun runPendingSync() {
        mdeRepository.resetData()
        clearRemoteDataUseCase.clearAllRemoteData()
        pushTokenCleaner.clearPushToken()
    }
    // endregion

    private var pendingJob: Job? = null

    /**
     * Cancels the previous block first, so only the latest block keeps running. It runs on the
     * injected dispatcher and is cancelled when the ViewModel is cleared.
     */
    fun observeAccount(block: suspend () -> Unit) {
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch(ioDispatcher) {
            block()
        }
    }

    /** Runs [block] on [ioDispatcher] beside any other running task (dialog buttons). */
    fun launchTask(block: suspend () -> Unit) {
        viewModelScope.launch(ioDispatcher) { block() }
    }
}
