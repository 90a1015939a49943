package app.forest.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.AppBridge
import codec.StreamSource
import app.core.AppTaskHost
import app.delegate.DelegateWrapper
import app.forest.usecase.InAppSettingsWatcher
import app.pkg.usecase.GetPkgNameUseCase
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgVersionUseCase
import app.pkg.usecase.PkgLabelUseCase
import app.receiver2.AppTaskHandler
import app.repository.UserRepository
import app.restriction2.ResourceWrapper
import app.service.ServiceHub
import app.settings2.RepositoryWrapper
import app.tracking.AppUpdateUseCase
import app.usecase.AppTimerUseCaseHolder
import usermanager.UserManagerWrapper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.VelmelinType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ExcludedAppsViewModel(
    private val context: Context,
    private val excludedAppsRepository: GetPkgCategoryUseCase,
    private val guestUserChecker: GetPkgVersionUseCase,
    private val userManager: ServiceHub,
    private val profileChecker: GetPkgNameUseCase,
    private val guestStore: AppBridge,
    private val managedProfileStore: UserManagerWrapper,
    private val privateProfileStore: AppTimerUseCaseHolder,
    private val packageFilter: UserManagerWrapper,
    private val appListStore: GetPkgVersionUseCase,
    val scopeProvider: AppUpdateUseCase,
    private val settingsRepository: DelegateWrapper,
    private val appInfoResolver: ResourceWrapper,
    private val packageManagerStore: AppBridge,
    private val appLabelProvider: StreamSource,
    private val summaryFormatter: AppTaskHost,
    private val userRepository: ServiceHub,
    private val excludedAppsFlow: AppTaskHandler,
    private val profileStatusChecker: PkgLabelUseCase,
    private val velmelinStore: RepositoryWrapper,
    private val velmelinSource: InAppSettingsWatcher
) : ViewModel() {

    /**
     * Holds UNKNOWN until VelmelinStateEmitter writes a state. That is why this flow is public
     * and mutable.
     */
    val stateFlow = MutableStateFlow<VelmelinType.VelmelinState>(VelmelinType.VelmelinState.UNKNOWN)
    val stateFlowReader = stateFlow.asStateFlow()

    private val eventFlow = MutableStateFlow<VelmelinType.VelmelinState?>(null)
    val eventFlowReader = eventFlow.asStateFlow()

    /**
     * An empty list gives the "none" string. Otherwise, names are resolved concurrently, sorted in
     * natural order and joined with the divider plus a space. For example, if the divider is ",",
     * names B and A give "A, B". Duplicate packages appear twice in the result.
     */
    suspend fun buildExcludedAppsSummary(packageNames: ArrayList<String>): CharSequence {
        return if (packageNames.isEmpty()) {
            StringBuilder(context.getString(R.string.settings_excluded_apps_none))
        } else {
            // Each lookup runs in viewModelScope rather than in the caller's scope. If the
            // ViewModel is cleared, or any lookup fails, awaitAll throws.
            val appNames = packageNames.map { pkg ->
                viewModelScope.async {
                    appInfoResolver.getPkgName(pkg)
                }
            }.awaitAll()
            StringBuilder(appNames.sorted().joinToString(context.getString(R.string.summary_divider_text_comma) + " "))
        }
    }

    /**
     * 제한된 프로파일 설치 상태 - (Guest / Managed / Private) 인지 확인
     */
    fun isRestrictedProfile(): Boolean = (guestStore.repository as UserRepository).isGuestUser() || (privateProfileStore.repository as UserRepository).isManagedProfile() || packageFilter.repository.isPrivateProfile()
}
