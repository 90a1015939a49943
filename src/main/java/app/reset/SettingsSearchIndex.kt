package app.reset

import android.content.Context
import android.text.TextUtils
import app.apptimer.FlowTransformOperator
import app.apptimer2.MultiPurposeAdapter
import app.bridge.AppBridge
import app.cache.DeviceInfo
import app.tornetix.usecase.IsVolumeSupportedUseCase
import app.core.AppTaskHost
import app.coroutinectx.CoroutineContextProvider
import app.decode.ImageTypeParser
import app.forest.usecase.InAppSettingsUseCase
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.MdeStateUseCase
import app.home.PackageLoader
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgIconUseCase
import app.pkg.usecase.GetPkgNameUseCase
import app.restriction2.AppRatingEligibility
import app.restriction2.ResourceWrapper
import app.restriction2.RestrictionHolder
import app.service.ServiceHub
import app.settings2.RepositoryWrapper
import app.tracking.AppUpdateUseCase
import app.usecase.holder.AppTimerUseCaseHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import com.samsung.android.forest.domain.type.SettingsSearchKeyType
import kotlinx.coroutines.flow.first
import usermanager.UserManagerWrapper

/**
 * Builds the entries this app offers to settings search. Each entry pairs a key with a suspend
 * predicate that decides whether the entry is left out. Entries given `this` can reach the
 * injected holders when their predicate runs.
 */
class SettingsSearchIndex(
    private val context: Context,
    private val userInfo: CoroutineContextProvider,
    private val profileHolder: ResourceWrapper,
    private val userManagerHolder: AppBridge,
    private val profileManagerHolder: AppTimerUseCaseHolder,
    private val privateProfileHolder: UserManagerWrapper,
    private val settingsRepository: GetPkgCategoryUseCase,
    private val keyProvider: ServiceHub,
    private val featureFlags: MultiPurposeAdapter,
    private val searchConfig: AppTaskHost,
    private val childAccountHolder: AppUpdateUseCase,
    private val userManagerCopy: AppBridge,
    private val accountChecker: AppRatingEligibility,
    private val minorModeHolder: RestrictionHolder,
    private val internalFeatures: InAppSettingsWatcher,
    private val accountFeatureHolder: IsVolumeSupportedUseCase,
    private val childModeHolder: RestrictionHolder,
    private val appSettingsProvider: InAppSettingsUseCase,
    private val pinHolder: GetPkgNameUseCase,
    private val pinStatus: RepositoryWrapper,
    private val resourceHolder: ImageTypeParser,
    private val pcPinHolder: GetPkgIconUseCase,
    private val driveSettingsHolder: AppUpdateUseCase,
    private val userStatusHolder: UserManagerWrapper,
    private val menuProvider: MdeStateUseCase,
) {

    // False for managed, guest and private profiles.
    private val isUserProfileNormal: Boolean
        get() = !profileManagerHolder.profileInfo.isManagedProfile &&
                !userManagerHolder.delegate.isGuestUser &&
                !privateProfileHolder.repository.isPrivateProfile

    /**
     * Flags are read once per call and passed into the predicates by value. A predicate therefore
     * sees the state at build time, and any change needs a new call.
     */
    suspend fun buildInAppSettingsItems(): List<InAppSettingsSearchModel> {
        // True exactly when the current profile is a managed, guest or private profile, since it
        // negates isUserProfileNormal.
        val inAppSettingsEnabled = !isUserProfileNormal
        // Android user 0 is the system user. Secondary users and profiles get false here.
        val isOwner = userStatusHolder.repository.userId == 0
        // The same call is made with false in buildSearchModels. The two lists can see different
        // values, so keep the arguments as they are.
        val childModeEnabled = searchConfig.updateChildFeature(true)
        // first() suspends until the flow emits, takes that single value and cancels the
        // collection. If the flow completes without emitting, it throws NoSuchElementException and
        // no list is built.
        val internalFeaturesEnabled =
            FlowTransformOperator(internalFeatures.inAppSettingsRepository.isEnabledAllInternalFeatures, 1).first()

        // Order is kept as listed. The integer arguments pick a branch inside the shared predicate
        // classes, so reordering entries is harmless but changing a number changes which check
        // runs.
        return listOf(
            InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_USAGE_KEY.keyName),
                (
                        ResetSettingsCoroutine(this, internalFeaturesEnabled, null, 0)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_CONTACT_US_KEY.keyName),
                (
                        FeatureGateLambda(this, inAppSettingsEnabled, internalFeaturesEnabled, null)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_CUSTOMIZATION_KEY.keyName),
                (
                        RubinPackageLambda(this, internalFeaturesEnabled, null)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_SAVE_APP_DATA_TO_CLOUD.keyName),
                (
                        MdeStateCoroutine(this, internalFeaturesEnabled, isOwner, childModeEnabled, null)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_PRIVACY_NOTICE.keyName),
                (
                        ResetSettingsCoroutine(this, internalFeaturesEnabled, null, 1)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_TEST_MENU_KEY.keyName),
                (
                        ResetSettingsCoroutine(this, internalFeaturesEnabled, null, 2)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_SET_PC_PIN_KEY.keyName),
                (
                        ResetSettingsCoroutine(this, internalFeaturesEnabled, null, 3)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_SET_PIN_KEY.keyName),
                (
                        ResetSettingsCoroutine(this, internalFeaturesEnabled, null, 4)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_CHANGE_PIN_KEY.keyName),
                (
                        PackageLoader(this, null, 1)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_ABOUT_KEY.keyName),
                (
                        BooleanResultLambda(0, internalFeaturesEnabled, null)
                        ),
            )
        , InAppSettingsSearchModel(
                (InAppSettingsMenuKeyType.SETTINGS_MAIN_KEY.keyName),
                (
                        BooleanResultLambda(1, internalFeaturesEnabled, null)
                        ),
            )
        )
    }

    /**
     * Every model gets the same app name as its title. Each model's excludeCondition is evaluated
     * later by the caller, not here.
     */
    suspend fun buildSearchModels(): List<SettingsSearchModel> {
        // Minor mode is checked first, so it wins even when the country code is China. The China
        // name is used only when minor mode is off.
        val appNameId = if (profileHolder.repository.isMinorModePkgEnabled) R.string.app_name_with_minor_mode else if (DeviceInfo.isCountryCode(
                "CHINA")
        ) R.string.parental_wellbeing_app_name else R.string.app_name
        // Resolved once, in the context's current locale. A locale change shows up only after this
        // method runs again.
        val appName = context.getString(appNameId)
        // Used as intentTargetPackage so that each intent resolves inside this app.
        val packageName = context.packageName
        // Read once so every predicate below gets the same value. It is passed negated, so
        // predicates receive true for managed, guest and private profiles.
        val isNormalUser = isUserProfileNormal
        // Called with false here, unlike the true used for the in-app list.
        val isContentRestrictionEnabled = searchConfig.updateChildFeature(false)
        val isChildAccount = childAccountHolder.accountRepository.isChildWithSamsungAccount()
        // Same flow as in buildInAppSettingsItems, but with 2 as the operator argument. The same
        // empty-flow exception applies.
        val internalFeaturesEnabled =
            FlowTransformOperator(internalFeatures.inAppSettingsRepository.isEnabledAllInternalFeatures, 2).first()


        // The top-level entry takes its key from a string resource rather than an enum, so that
        // key can vary with resource configuration. Entries with an empty intentTargetClass give
        // only action and package. The restrictions keyword is two strings joined by a comma, e.g.
        // "Age ratings" and "Web" become "Age ratings,Web".
        return listOf(
            SettingsSearchModel(
                titleResId = (R.string.settings_title),
                key = (InAppSettingsMenuKeyType.SETTINGS_MAIN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_SETTING"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.settings.SettingActivity"),
                excludeCondition = (
                        BooleanResultLambda(2, isContentRestrictionEnabled, null)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (appNameId),
                iconResId = (R.drawable.app_adaptive_ic_digital_wellbeing),
                key = (context.getString(R.string.settings_search_top_level_key)),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_WELLBEING"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                excludeCondition = (
                        AlwaysFalseLambda(1, null)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.promovence_weekly_report_title),
                key = (SettingsSearchKeyType.WELLBEING_WEEKLY_REPORT_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_WEEKLY_REPORT"),
                intentTargetPackage = packageName,
                intentTargetClass = (""),
                excludeCondition = (
                        EitherFlagLambda(internalFeaturesEnabled, isContentRestrictionEnabled, null)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.main_menu_app_timers),
                key = (SettingsSearchKeyType.WELLBEING_APP_TIMER_SCREEN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_APPTIMER"),
                intentTargetPackage = packageName,
                intentTargetClass = (""),
                keyword = (context.getString(R.string.setting_search_keyword_app_timer)),
                excludeCondition = (
                        FeatureGateLambda(internalFeaturesEnabled, isContentRestrictionEnabled, this, null, 1)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.content_restrictions),
                key = (SettingsSearchKeyType.WELLBEING_RESTRICTION_SCREEN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_WELLBEING_RESTRICTION"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                keyword = (TextUtils.join(",", listOf<String>(context.getString(R.string.app_and_game_age_ratings), context.getString(R.string.web_content)))),
                excludeCondition = (
                        MdeStateCoroutine(internalFeaturesEnabled, isContentRestrictionEnabled, !isNormalUser, this, null)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.parental_app_name),
                key = (SettingsSearchKeyType.WELLBEING_PARENTAL_SCREEN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_WELLBEING_PARENTAL"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                keyword = (context.getString(R.string.setting_search_keyword_parental_control)),
                excludeCondition = (
                        FeatureGateLambda(internalFeaturesEnabled, !isNormalUser, this, null, 2)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.goal_screen_timer),
                key = (SettingsSearchKeyType.WELLBEING_GOAL_SCREEN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_WELLBEING_GOAL"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                keyword = (context.getString(R.string.goal_journey_title)),
                excludeCondition = (
                        AnyFlagLambda(internalFeaturesEnabled, isContentRestrictionEnabled, !isNormalUser, null)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.main_menu_volume_monitor),
                key = (SettingsSearchKeyType.WELLBEING_VOLUME_MONITOR_SCREEN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.tornetix.VolumeMonitorActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_VOLUMEMONITOR_BY_SEARCH"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.tornetix.VolumeMonitorActivity"),
                keyword = (context.getString(R.string.setting_search_keyword_volume_monitor)),
                excludeCondition = (
                        VolumeMonitorLambda(internalFeaturesEnabled, isContentRestrictionEnabled, !isNormalUser, this, null)
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.driving_monitor),
                key = (SettingsSearchKeyType.WELLBEING_DRIVING_SCREEN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_WELLBEING_DRIVING"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                excludeCondition = (
                        RubinEnabledLambda(
                            internalFeaturesEnabled,
                            isContentRestrictionEnabled,
                            !isNormalUser,
                            isChildAccount,
                            this,
                            null
                        )
                        ),
            )
        , SettingsSearchModel(
                titleResId = (R.string.walking_monitor),
                key = (SettingsSearchKeyType.WELLBEING_WALKING_SCREEN_KEY.keyName),
                title = appName,
                rawClassName = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                intentAction = ("com.samsung.android.forest.OPEN_WELLBEING_WALKING"),
                intentTargetPackage = packageName,
                intentTargetClass = ("com.samsung.android.forest.ui.home.DefaultActivity"),
                excludeCondition = (
                        FeatureSupportedLambda(internalFeaturesEnabled, isContentRestrictionEnabled, !isNormalUser, this, null)
                        ),
            )
        )
    }
}
