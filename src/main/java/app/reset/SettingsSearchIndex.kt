/*
 * Produces two lists of settings-search entries: ExcludeCondition pairs for in-app menu keys, and
 * SettingsSearchModel rows that give a title, intent action and target for each wellbeing screen.
 * Each builder first reads profile, account, child-feature and internal-feature state once. It
 * then wraps that state in suspend lambdas, which the caller evaluates later to decide which
 * entries to leave out. Some lambdas only return those captured values, while others query
 * repositories or the package manager again each time they run, so a built list mixes a snapshot
 * with live checks. Both builders suspend on the internal-features flow and share the profile and
 * minor-mode helpers.
 */
package app.reset

import android.content.Context
import android.text.TextUtils
import app.cache.DeviceInfo
import app.core.IsEnabledChildFeatureUseCase
import app.persistence.PersistenceDataSource
import app.restriction2.AppRatingEligibility
import app.tornetix.usecase.IsVolumeSupportedUseCase
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType
import com.samsung.android.forest.domain.type.SettingsSearchKeyType
import com.samsung.android.forest.domain.type.VolumeSupportType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import repository.MdeRegistrationRepository
import repository.MinorModeRepository
import repository.PackageStateManager
import repository.SamsungAccountRepository
import repository.SettingsRepository
import repository.UserProfileInfo
import repository.WalkingEventRepository
import app.reset.ExcludeCondition

/**
 * Builds the entries this app offers to settings search. Each entry pairs a key with a suspend
 * predicate that decides whether the entry is left out.
 */
class SettingsSearchIndex(
    val context: Context,
    /** The context the provider builds its rows in. */
    val userInfo: CoroutineContext,
    private val profileInfo: UserProfileInfo,
    internal val minorModeRepository: MinorModeRepository,
    private val accountRepository: SamsungAccountRepository,
    val searchConfig: IsEnabledChildFeatureUseCase,
    internal val settingsRepository: SettingsRepository,
    val packageStateManager: PackageStateManager,
    private val walkingEventRepository: WalkingEventRepository,
    private val volumeSupport: IsVolumeSupportedUseCase,
    internal val appRatingEligibility: AppRatingEligibility,
    internal val mdeRegistrationRepository: MdeRegistrationRepository,
    internal val persistence: PersistenceDataSource,
) {

    // False for managed, guest and private profiles.
    private val isUserProfileNormal: Boolean
        get() = !profileInfo.isManagedProfile() &&
                !profileInfo.isGuestUser() &&
                !profileInfo.isPrivateProfile()

    /**
     * Settings a child can't change are left out while the device is in minor mode or the
     * Samsung account is a child account.
     */
    internal suspend fun isRestricted(): Boolean =
        minorModeRepository.isMinorModeEnabled() || accountRepository.isChildWithSamsungAccount()

    /**
     * Asks the package state manager on every call rather than caching the answer, so lambdas that
     * call it see the package's enabled state at the moment they are evaluated, not at build time.
     */
    private fun isRubinEnabled(): Boolean = packageStateManager.isPackageEnabled("com.samsung.android.rubin.app")

    /**
     * Reads four flags up front and captures them in eleven ExcludeCondition lambdas; none of the
     * conditions is run here. Because the flags are copied into the closures, a list kept after
     * the profile, child-feature or internal-feature state changes keeps answering with the old
     * values until this method is called again.
     */
    suspend fun buildInAppSettingsItems(): List<ExcludeCondition> {
        // True for managed, guest or private profiles. In this list it only feeds the contact-us
        // condition, where it hides the entry together with the internal-features flag.
        val isManagedGuestOrPrivate = !isUserProfileNormal
        // Compares against user id 0, the system user on Android, so any secondary user yields
        // false; the value is only handed to the cloud-save condition.
        val isOwner = profileInfo.getUserId() == 0
        // Called with true here and with false in buildSearchModels; the result is captured once
        // and only reaches the cloud-save condition.
        val childModeEnabled = searchConfig.updateChildFeature(true)
        // first() suspends until the flow emits, takes that single value and cancels the
        // collection. If the flow completes without emitting, it throws NoSuchElementException and
        // no list is built. True while the app's features are switched off.
        val internalFeaturesDisabled = !settingsRepository.isEnabledAllInternalFeatures().first()

        // Order is kept as listed.
        return listOf(
            ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_USAGE_KEY.keyName),
                (
                        { resourceRestrictedOrFlag(internalFeaturesDisabled) }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_CONTACT_US_KEY.keyName),
                (
                        { isContactUsHidden(isManagedGuestOrPrivate || internalFeaturesDisabled) }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_CUSTOMIZATION_KEY.keyName),
                (
                        { !isRubinEnabled() || internalFeaturesDisabled }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_SAVE_APP_DATA_TO_CLOUD.keyName),
                (
                        { isMdeGateClosed(internalFeaturesDisabled, isOwner, childModeEnabled) }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_PRIVACY_NOTICE.keyName),
                (
                        { mdeRegisteredMismatch(internalFeaturesDisabled) }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_TEST_MENU_KEY.keyName),
                (
                        { testModeOrFlag(internalFeaturesDisabled) }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_SET_PC_PIN_KEY.keyName),
                (
                        { minorWithoutAccountOrFlag(internalFeaturesDisabled) }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_SET_PIN_KEY.keyName),
                (
                        { restrictedOrMinorPkgOrFlag(internalFeaturesDisabled) }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_CHANGE_PIN_KEY.keyName),
                (
                        { settingsRepository.getPin().isEmpty() || isRestricted() || minorModeRepository.isMinorModePkgEnabled() }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_ABOUT_KEY.keyName),
                (
                        { internalFeaturesDisabled }
                        ),
            )
        , ExcludeCondition(
                (InAppSettingsMenuKeyType.SETTINGS_MAIN_KEY.keyName),
                (
                        { internalFeaturesDisabled }
                        ),
            )
        )
    }

    /**
     * Builds the search rows in the same two phases as buildInAppSettingsItems. It first reads the
     * device, account and feature state, then returns rows whose excludeCondition lambdas combine
     * those captured values with calls made later. All rows share the same title string and target
     * package. Only the top-level row carries an icon, and rows without a keyword fall back to the
     * model's default empty string.
     */
    suspend fun buildSearchModels(): List<SettingsSearchModel> {
        // The minor-mode package check wins over the country check, so a device where both hold
        // yields app_name_with_minor_mode. Only when the package check is false does the country
        // code decide between the two remaining names. The chosen id is reused as the top-level
        // row's titleResId.
        val appNameId = if (minorModeRepository.isMinorModePkgEnabled()) R.string.app_name_with_minor_mode else if (DeviceInfo.isCountryCode(
                "CHINA")
        ) R.string.parental_wellbeing_app_name else R.string.app_name
        // Resolved once so every row carries the same title, while each row's own titleResId names
        // its screen.
        val appName = context.getString(appNameId)
        // Used as intentTargetPackage for every row, so each search intent points back into this
        // app.
        val packageName = context.packageName
        // Read once from the profile getter; the rows test this snapshot rather than querying the
        // profile again.
        val isNormalUser = isUserProfileNormal
        // Captured once. It is the only condition of the main settings row, is ORed into six of
        // the feature rows, and is passed to the content-restriction row's helper; the parental
        // and top-level rows ignore it.
        val isContentRestrictionEnabled = searchConfig.updateChildFeature(false)
        // Snapshot of the child-account check, used only by the driving row; unlike isRestricted,
        // it is not queried again when the condition runs.
        val isChildAccount = accountRepository.isChildWithSamsungAccount()
        // Same flow as in buildInAppSettingsItems. The same empty-flow exception applies.
        val internalFeaturesDisabled = !settingsRepository.isEnabledAllInternalFeatures().first()


        // Ten rows in a fixed order. The top-level row's condition is constant false, so it is
        // never excluded. The weekly-report and app-timer rows leave intentTargetClass as an empty
        // string, while the other rows name an activity class. The volume, driving and walking
        // rows end with calls that run each time their condition is evaluated.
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
                        { isContentRestrictionEnabled }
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
                        { false }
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
                        { internalFeaturesDisabled || isContentRestrictionEnabled }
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
                        { internalFeaturesDisabled || isContentRestrictionEnabled || profileInfo.isConcentrationModeWithKnox() }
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
                        { isRatingPromptAllowed(internalFeaturesDisabled, isContentRestrictionEnabled, !isNormalUser) }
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
                        { isParentalHidden(internalFeaturesDisabled || !isNormalUser) }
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
                        { internalFeaturesDisabled || isContentRestrictionEnabled || !isNormalUser }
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
                        { internalFeaturesDisabled || isContentRestrictionEnabled || !isNormalUser || !volumeSupport.checkVolumeSupported(VolumeSupportType.VolumeMonitor) }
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
                        {
                            // Any true term excludes the driving row. The captured flags come
                            // first and || short-circuits, so the package-state call runs only
                            // when all four snapshot values are false. For example, a managed
                            // profile (isNormalUser false) returns true without querying the
                            // package.
                            internalFeaturesDisabled || isContentRestrictionEnabled || !isNormalUser ||
                                isChildAccount || !isRubinEnabled()
                        }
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
                        { internalFeaturesDisabled || isContentRestrictionEnabled || !isNormalUser || !isRubinEnabled() || !walkingEventRepository.isFeatureSupported() }
                        ),
            )
        )
    }

    /**
     * Contact us needs a recent enough members app (version code 170001000 or later); [forced]
     * hides it in any case.
     */
    private fun isContactUsHidden(forced: Boolean): Boolean {
        // The package is looked up twice below: once for its enabled state and once for its
        // version code.
        val voc = "com.samsung.android.voc"
        // && short-circuits, so the version code is read only for an enabled package. For example,
        // an enabled package at 170000999 fails the comparison, while 170001000 passes because the
        // test is inclusive.
        val recentVoc = packageStateManager.isPackageEnabled(voc) && packageStateManager.getVersionCode(voc) >= 170001000
        // A disabled or older package hides the entry even when forced is false; forced only
        // matters when the package check passes.
        return !recentVoc || forced
    }

    /**
     * Parental controls are left out in China and wherever Family Link's kids settings are off;
     * [forced] hides them in any case.
     */
    private fun isParentalHidden(forced: Boolean): Boolean =
        forced || DeviceInfo.isCountryCode("CHINA") || !minorModeRepository.isFamilyLinkKidsSettingsEnabled()
}
