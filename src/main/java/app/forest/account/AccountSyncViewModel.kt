package app.forest.account

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.apptimer2.CacheDispatcher
import app.apptimer2.SystemIdInfoDao_Impl
import app.bridge.AppBridge
import app.config.ConfigStore
import app.core.AppTaskHost
import app.delegate.DelegateWrapper
import app.devicesync.ClearRemoteDataUseCase
import app.devicesync.FullSyncUseCase
import app.devicesync.MdeStateChecker
import app.forest.usecase.DeviceNameUseCase
import app.forest.usecase.MdeResetUseCase
import app.forest.usecase.MdeStateUseCase
import app.forest.usecase.SmpInitUseCase
import app.repository.PrevAccountRepository
import repository.SamsungAccountRepository
import app.service.ServiceHub
import app.timer.ui.AutoTimeDisabled
import app.timer.ui.Completed
import app.timer.ui.ConsentState
import app.timer.ui.EmptyId
import app.timer.ui.Finished
import app.timer.ui.NotRegistered
import app.timer.ui.Registered
import app.timer.ui.Skipped
import app.tracking.AppUpdateUseCase
import device.push.DevicePushTokenReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Maps the device auto-time setting, the Samsung account and the stored previous account data to a
 * ConsentState. The checks run in a fixed order, and the first matching check decides the result.
 */
class AccountSyncViewModel(
    private val context: Context,
    private val scope: CoroutineDispatcher,
    private val autoTimeUseCase: DelegateWrapper,
    private val samsungAccountStore: ServiceHub,
    private val prevSaIdStore: MdeStateUseCase,
    private val saIdSetter: MdeStateChecker,
    private val childAccountChecker: AppUpdateUseCase,
    private val prevSaTokenStore: AppBridge,
    private val prevSaDeviceIdStore: DelegateWrapper,
    private val prevSaIdSetter: MdeResetUseCase,
    private val prevSaTokenSetter: DevicePushTokenReader,
    private val accountRepository: MdeStateUseCase,
    private val prevSaIdCleaner: ConfigStore,
    private val tokenCleaner: DeviceNameUseCase,
    private val deviceIdCleaner: SmpInitUseCase,
    private val syncDelayScheduler: SystemIdInfoDao_Impl,
    private val syncTimeReader: AppTaskHost,
    private val syncJobRunner: CacheDispatcher,
    private val syncFlowStarter: MdeResetUseCase,
    private val syncActionRunner: ClearRemoteDataUseCase,
    private val accountEventSource: FullSyncUseCase,
    private val deviceIdProvider: AppUpdateUseCase
) : ViewModel() {

    private val packageTag: String = AccountSyncViewModel::class.java.simpleName

    private val retryPolicyFlow = MutableSharedFlow<Boolean>()
    val retryPolicyState = retryPolicyFlow.asSharedFlow()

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
        val hasSamsungAccount = autoTimeUseCase.hasSamsungAccount()
        // When there is no account, pending sync data is cleared before returning Finished.
        if (!hasSamsungAccount) {
            runPendingSync()
            return Finished
        }
        // 현재 사용자 계정의 Id 를 저장된 이전 Id랑 비교
        val samsungAccountId = (samsungAccountStore.repository as SamsungAccountRepository).getSamsungAccountId()
        val prevSaId = prevSaIdStore.repository.getPrevSAId()
        // Clearing runs before the new id is stored. If clearing throws, the old id stays stored,
        // so the next call sees the mismatch again and repeats the clear.
        if (samsungAccountId != prevSaId) {
            runPendingSync()
            saIdSetter.repository.setPrevSAId(samsungAccountId)
        }
        // 유아계정인 경우 처리 후 종료
        if ((childAccountChecker.repository as SamsungAccountRepository).isChildWithSamsungAccount()) {
            runPendingSync()
            return Completed
        }
        val prevSaToken = (prevSaTokenStore.repository as PrevAccountRepository).getPrevSAToken()
        // An empty or whitespace-only token or device id gives Skipped. The new id has already
        // been stored by this point.
        if (prevSaToken.isBlank()) {
            return Skipped
        }
        val prevSaDeviceId = (prevSaDeviceIdStore.repository as PrevAccountRepository).getPrevSADeviceId()
        if (prevSaDeviceId.isBlank()) {
            return Skipped
        }
        return checkMdeRegistered()
    }

    /**
     * Returns EmptyId without querying registration when the push token is blank.
     */
    suspend fun checkMdeRegistered(): ConsentState {
        val token = prevSaTokenSetter.getPushToken()
        if (token.isBlank()) {
            return EmptyId
        }
        // Only the first emission is used. This suspends until the flow emits one value.
        val result = accountRepository.repository.isMdeRegistered().first()
        if (result) {
            return Registered
        }
        return NotRegistered
    }

    /**
     * The three steps run one after another. If one throws, the later steps do not run.
     */
    private suspend fun runPendingSync() {
        syncFlowStarter.resetData()
        syncActionRunner.clearRemoteData()
        syncJobRunner.clearPushToken2()
    }
    // endregion

    private var pendingJob: Job? = null

    /**
     * Cancels the previous block first, so only the latest block keeps running. It runs on the
     * injected dispatcher and is cancelled when the ViewModel is cleared.
     */
    fun observeAccount(block: suspend () -> Unit) {
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch(scope) {
            block()
        }
    }
}
