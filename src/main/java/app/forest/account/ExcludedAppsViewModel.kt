package app.forest.account

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.IsEnabledChildFeatureUseCase
import app.pkg.usecase.PkgLabelUseCase
import app.settings2.RepositoryWrapper
import repository.UserProfileInfo
import repository.VelmelinStateProvider
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.VelmelinType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The settings screens' view model: the excluded apps summary, the user/profile checks, the
 * minor-mode and child-feature checks, the test menu and the Velmelin (Runestone) state.
 */
class ExcludedAppsViewModel(
    private val context: Context,
    private val pkgLabelUseCase: PkgLabelUseCase,
    private val userProfileInfo: UserProfileInfo,
    /** The in-app settings (test mode, internal features). */
    val velmelinStore: RepositoryWrapper,
    private val velmelinStateProvider: VelmelinStateProvider,
    private val childFeatureUseCase: IsEnabledChildFeatureUseCase,
    val minorModeUseCase: MinorModeUseCase,
    /** Package checks (the parental-care passcode action). */
    val appListStore: PackageStateUseCase,
    /** The apps left out of the usage figures (settings → excluded apps). */
    val excludedPkgsRepository: repository.ExcludedPkgsRepository,
) : ViewModel() {

    val minorAccountUseCase: MinorModeUseCase get() = minorModeUseCase
    val contentRestrictionUseCase: MinorModeUseCase get() = minorModeUseCase
    val appInfoResolver: MinorModeUseCase get() = minorModeUseCase

    /** The Velmelin feature's state as the provider reports it now. */
    fun readVelmelinState(): VelmelinType.VelmelinState = velmelinStateProvider.getState().state

    /** Whether the child-account restrictions apply; [refresh] reads the accounts again first. */
    suspend fun isEnabledChildFeature(refresh: Boolean): Boolean =
        childFeatureUseCase.updateChildFeature(refresh)

    fun getUserId(): Int = userProfileInfo.getUserId()

    /** Opens the test menu. */
    fun startTest() {
        context.startActivity(
            Intent().setClassName(context, "com.samsung.android.forest.ui.settings.testmenu.TestMenuActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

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
                    pkgLabelUseCase.getAppLabel(pkg)
                }
            }.awaitAll()
            StringBuilder(appNames.sorted().joinToString(context.getString(R.string.summary_divider_text_comma) + " "))
        }
    }

    /**
     * 제한된 프로파일 설치 상태 - (Guest / Managed / Private) 인지 확인
     */
    fun isRestrictedProfile(): Boolean =
        userProfileInfo.isGuestUser() || userProfileInfo.isManagedProfile() || userProfileInfo.isPrivateProfile()
}
