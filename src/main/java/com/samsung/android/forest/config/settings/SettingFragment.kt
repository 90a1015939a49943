/*
 * Builds and refreshes the settings screen from an XML preference resource, wiring each row to
 * helpers, listeners and stored values. onCreate gets the two view models and loads the preference
 * tree. It may also start an app data load, and it registers a listener on the stored PIN code,
 * which onDestroy undoes. Each onResume rebuilds summaries, visibility and click handlers from
 * current device and preference state, restarts a state collector and, when a preference key was
 * handed in, scrolls to that row and schedules a highlight. updatePinPreferences sets
 * contentRestricted and caches the PIN rows, and the scroll code later in onResume reads that
 * flag, so the PIN update must run first.
 */
package com.samsung.android.forest.config.settings

import analytics.AnalyticsEvents
import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.c0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import appinfo.AppInfoUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.config.settings.repository.SettingsDataRepository
import common.LogMessageSupplier
import customization.CustomizationServiceStatus
import customizationlink.CustomizationServiceClickListener
import deviceutils.ContentRestrictionState
import deviceutils.DeviceFeatures
import deviceutils.DeviceInfo
import deviceutils.PackageUtils
import dialog.DialogHolder
import excludedapps.ExcludedAppsClickListener
import features.FeatureFlags
import highlight.PreferenceHighlightRunnable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import launcher.HomeScreenConfig
import loader.AppDataLoader
import logging.LogUtil
import permission.PermissionItem
import permission.PermissionRegistry
import prefs.PrivacyPreferences
import prefs.SecurityPreferences
import prefs.TestPreferences
import prefs.UpdatePreferences
import restriction.ContentRestrictionUtils
import settingshelper.PinClickListener
import settingshelper.PreferenceHelperListener
import settingshelper.ResumeStateCollector
import settingshelper.SettingFragmentCallback
import settingshelper.SettingPreferenceHelper
import settingshelper.ToolbarClickListener
import settingshelper.ViewStateCollector
import support.ContactUsSupport
import sync.SyncViewModel
import testmenu.TestMenuClickListener
import userstate.UserStateUtils
import viewmodel.SettingViewModel

class SettingFragment : PreferenceFragmentCompat() {
    val logTag = "SettingFragment"

    /**
     * Set by updatePinPreferences: true when website blocking is on while ContentRestrictionState
     * reports disabled. onResume reads it after that call to decide whether the hidden set-PIN row
     * shifts the scroll target.
     */
    var contentRestricted: Boolean = false

    lateinit var settingViewModel: SettingViewModel
    lateinit var syncViewModel: SyncViewModel
    var appDataLoader: AppDataLoader? = null
    /**
     * Key of the preference to scroll to and highlight. It is read from saved state, then from
     * arguments, and cleared at the end of onResume so the jump happens on one resume only.
     */
    var preferenceKey: String? = null
    var saveAppDataToCloudPreference: SwitchPreferenceCompat? = null
    var preferenceHelper: SettingPreferenceHelper? = null
    /**
     * Cached PIN rows, filled by the first updatePinPreferences call that reaches the lookups and
     * reused on later calls.
     */
    var setPinPreference: SwitchPreferenceCompat? = null
    var changePinPreference: Preference? = null
    var setPcPinPreference: Preference? = null
    /**
     * Kept so the next onResume can cancel this collector before launching a new one.
     */
    private var resumeCollectorJob: Job? = null

    /**
     * Registered on the stored PIN code in onCreate and removed in onDestroy, so it stays attached
     * for the fragment's whole lifetime, not only while its view exists.
     */
    val preferenceChangeListener =
        SettingFragmentCallback(this, 4)

    /**
     * Result launchers are created as property initializers because AndroidX requires registration
     * before the fragment is created; registering later, for example in onResume, throws. All five
     * use the same contract, each with its own callback index.
     */
    val pinSetupLauncher =
        registerForActivityResult(
            c0_2(2),
            SettingFragmentCallback(this, 5),
        )

    val pcPinLauncher =
        registerForActivityResult(
            c0_2(2),
            SettingFragmentCallback(this, 6),
        )

    val cloudSyncLauncher =
        registerForActivityResult(
            c0_2(2),
            SettingFragmentCallback(this, 7),
        )

    val usageAccessLauncher =
        registerForActivityResult(
            c0_2(2),
            SettingFragmentCallback(this, 8),
        )

    val appListLauncher =
        registerForActivityResult(
            c0_2(2),
            SettingFragmentCallback(this, 0),
        )

    /**
     * Syncs the PIN rows with the stored code and the restriction state. The category shows when
     * PIN is not disabled and the user is not in restricted mode, or whenever contentRestricted is
     * true. Example: website blocking on and ContentRestrictionState disabled give
     * contentRestricted = true, so the set and change rows hide and only the PC PIN row shows.
     */
    fun updatePinPreferences() {
        val context = context ?: return

        val pinCategory = findPreference<PreferenceCategory>("key_category_pin") ?: return

        val isWebSiteBlocking = ContentRestrictionUtils.isWebSiteBlocking(context)

        val hasContentRestrictionEnabled = ContentRestrictionState.isEnabled(requireContext())
        val blockingWebsitePreference = SecurityPreferences.pinCode
        val isPasswordNull = blockingWebsitePreference.getString(context).isNullOrEmpty()
        val hasPassword = !isPasswordNull

        contentRestricted = isWebSiteBlocking && !hasContentRestrictionEnabled

        val isPinSettingVisible = ((!ContentRestrictionUtils.isPinDisabled(context) && !UserStateUtils.isRestrictedMode(context))
                || contentRestricted)
        pinCategory.isVisible = isPinSettingVisible
        // When PIN is disabled but a code is still stored, the code is cleared and the method
        // returns before touching the rows. The next call then sees an empty code and continues
        // past this check.
        if (ContentRestrictionUtils.isPinDisabled(context) && isPasswordNull.not()) {
            blockingWebsitePreference.putString(context, "")
            return
        }

        // Each row is looked up once; later calls keep the cached reference even if the lookup
        // returned null.
        if (setPinPreference == null) {
            setPinPreference = pinCategory.findPreference("key_set_pin")
        }

        if (changePinPreference == null) {
            changePinPreference = pinCategory.findPreference("key_change_pin")
        }

        if (setPcPinPreference == null) {
            setPcPinPreference = pinCategory.findPreference("key_set_pc_pin")
        }

        // Outside content restriction, a stored code shows the change row and turns the set switch
        // on; with no code the change row hides and the switch is off.
        changePinPreference?.isVisible = hasPassword and contentRestricted.not()
        setPinPreference?.isVisible = contentRestricted.not()
        setPinPreference?.isChecked = hasPassword
        setPcPinPreference?.isVisible = contentRestricted

        // Status is logged only in the normal mode, where the set-PIN switch is the visible
        // control.
        if (!contentRestricted) {
            AnalyticsEvents.logger.logStatus(
                AnalyticsEvents.setPinEvent, if (hasPassword) {
                    AnalyticsEvents.statusOn
                } else {
                    AnalyticsEvents.statusOff
                }
            )
        }

        if (ContentRestrictionUtils.isContentRestrictionMode(context)) {
            setPcPinPreference?.summary =
                getString(R.string.settings_set_pin_description_content_restriction)
            setPinPreference?.summary =
                getString(R.string.settings_set_pin_description_content_restriction)
        } else {
            setPcPinPreference?.summary = getString(R.string.settings_set_pin_description)
            setPinPreference?.summary = getString(R.string.settings_set_pin_description)
        }

        // Each listener is installed only when none is set yet, so the repeated calls from
        // onResume keep the first listener instead of replacing it.
        setPinPreference?.apply {
            this.onPreferenceClickListener?.also { return@apply }
            onPreferenceClickListener = PinClickListener(context, this@SettingFragment, 0)
        }
        changePinPreference?.apply {
            this.onPreferenceClickListener?.also { return@apply }
            onPreferenceClickListener =
                SettingFragmentCallback(this@SettingFragment, 3)
        }
        setPcPinPreference?.apply {
            this.onPreferenceClickListener?.also { return@apply }
            onPreferenceClickListener = PinClickListener(context, this@SettingFragment, 1)
        }
    }

    /**
     * Hides the usage-data permission row in restricted mode. onResume passes the row it already
     * found; a null argument makes the method look the row up by key.
     */
    fun updateUsageAccessPreference(
        usagePermissionPreference: PermissionPreference?
    ) {
        val context = context ?: return
        val usagePreference = usagePermissionPreference ?: findPreference<PermissionPreference>(
            "key_access_usage_data"
        )

        usagePreference?.isVisible = !UserStateUtils.isRestrictedMode(context)
    }

    /**
     * Left empty: the preference tree is added in onCreate with addPreferencesFromResource
     * instead.
     */
    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingViewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        syncViewModel = ViewModelProvider(this)[SyncViewModel::class.java]

        // Arguments are read after saved state, so a key in the arguments overrides a restored
        // one.
        if (savedInstanceState != null) {
            preferenceKey = savedInstanceState.getString("key_preference")
        }
        if (arguments != null) {
            preferenceKey = arguments?.getString("key_preference")
        }
        LogUtil.d(logTag, "preferenceKey : ${preferenceKey ?: ""}")

        // Runs after super.onCreate, which sets up the preference manager that this call adds the
        // tree to.
        addPreferencesFromResource(R.xml.setting_option)

        if (appDataLoader == null) {
            appDataLoader = AppDataLoader(
                context, appDataListener
            )
        }

        // Skips the app data load when the last check is no older than 24 * 60 * 60 * 1000 =
        // 86,400,000 ms (one day) and the stored version name equals the installed one. For
        // example, a check 3 hours ago on the same version returns here. The PIN listener is still
        // registered on this path, so onDestroy always has one to remove.
        if (System.currentTimeMillis().minus(UpdatePreferences.lastCheckTime.getLong(context)) <= 24 * 60 * 60 * 1000
            && PackageUtils.getVersionName(context, activity?.packageName) == UpdatePreferences.lastVersion.getString(context)
        ) {
            SecurityPreferences.pinCode.registerListener(preferenceChangeListener)
            return
        }

        // Past the one-day window or after a version change, the load starts only when
        // PackageUtils.canLoadAppData allows it.
        if (PackageUtils.canLoadAppData(context)) {
            appDataLoader?.load()
        }
        SecurityPreferences.pinCode.registerListener(preferenceChangeListener)
    }

    /**
     * Releases the loader and removes the PIN listener added in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        appDataLoader?.release()
        SecurityPreferences.pinCode.unregisterListener(preferenceChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Checked first because requireActivity below throws when the fragment is detached.
        activity ?: return

        val menuCategory = findPreference<PreferenceCategory>("test_menu_category")
        // Clears the toolbar click listener that onViewCreated may have set while the test menu
        // category exists.
        if (menuCategory != null) {
            requireActivity().findViewById<View>(R.id.toolbar).setOnClickListener(null)
        }
    }

    /**
     * Dismisses the dialog held in the shared DialogHolder and drops the reference, so no dialog
     * stays up after the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        DialogHolder.currentDialog?.dismiss()
        DialogHolder.currentDialog = null
    }

    /**
     * Rebuilds every dynamic row on each resume, since the values it shows (excluded apps,
     * permissions, backup settings, launcher state) are read fresh from storage and the system
     * each time.
     */
    override fun onResume() {
        val iconTag = HomeScreenConfig.TAG
        super.onResume()

        val viewModel = settingViewModel

        val excludedAppSummary = StringBuilder()

        val settingsDataRepository = SettingsDataRepository(
            viewModel.getApplication<Application>().applicationContext
        )

        val appNameArrayList = ArrayList<String>()

        AnalyticsEvents.logger.logDetail(
            settingsDataRepository.getExcludedAppList().toString(),
            LogMessageSupplier(26)
        )

        // Each excluded package name becomes its app label. The labels are sorted and joined by
        // the divider string plus a space, with none after the last. Example: Maps, Camera, Clock
        // become Camera<divider> Clock<divider> Maps. An empty list shows the none string instead.
        for (packageName in settingsDataRepository.getExcludedAppList()) {
            appNameArrayList.add(
                AppInfoUtils.getApplicationNameFromPackageName(
                    viewModel.getApplication<Application>().applicationContext,
                    packageName
                )
            )
        }

        if (appNameArrayList.size == 0) {
            excludedAppSummary.append(
                viewModel.getApplication<Application>().applicationContext.getString(
                    R.string.settings_excluded_apps_none
                )
            )
        } else {
            appNameArrayList.sort()
            for ((index, appName) in appNameArrayList.withIndex()) {
                excludedAppSummary.append(appName)
                if (index != appNameArrayList.size - 1) {
                    excludedAppSummary.append(
                        viewModel.getApplication<Application>().applicationContext.getString(R.string.summary_divider_text_comma)
                            .plus(" ")
                    )
                }
            }
        }

        // Summary and click listener are set again on every resume.
        findPreference<Preference>("key_excluded_apps")?.run {
            summary = excludedAppSummary
            onPreferenceClickListener = ExcludedAppsClickListener(26, this)
        }

        // The helper is rebuilt on each resume; the click listener and setupPreference are applied
        // only when the privacy notice row exists.
        val privacyNoticePreference = findPreference<Preference>("key_privacy_notice")
        preferenceHelper = SettingPreferenceHelper(privacyNoticePreference)
            .apply {
                if (privacyNoticePreference != null) {
                    privacyNoticePreference.onPreferenceClickListener =
                        PreferenceHelperListener(this, 3)
                    setupPreference()
                }
            }

        // The backup category shows only when the device supports MDE, the restriction level is 0,
        // and neither cloud backup nor cloud restore is on. Otherwise it is hidden. If the switch
        // row is missing, the category's visibility is left as it is.
        val mdeCategory = findPreference<PreferenceCategory>("key_category_mde")
        saveAppDataToCloudPreference = findPreference("key_save_app_data_to_cloud")
        saveAppDataToCloudPreference?.apply {
            val isSamsungCloudBackupOn = UserStateUtils.isCloudBackupOn(requireContext()) ||
                    UserStateUtils.isCloudRestoreOn(requireContext())
            val isSettingSupported = DeviceInfo.getRestrictionLevel() == 0
            if (DeviceFeatures.isMdeSupported(this@SettingFragment.context) && isSettingSupported && !isSamsungCloudBackupOn) {
                // The summary text depends on whether the device is a tablet or a phone.
                val description = if (DeviceFeatures.isTablet(this@SettingFragment.context)) {
                    this@SettingFragment.context?.getText(R.string.settings_mde_description_tablet)
                } else {
                    this@SettingFragment.context?.getText(R.string.settings_mde_description_phone)
                }
                summary = description
                onPreferenceChangeListener = SettingFragmentCallback(
                    this@SettingFragment,
                    2
                )
                mdeCategory?.isVisible = true
            } else {
                mdeCategory?.isVisible = false
            }
        }

        val notificationPreference = findPreference<Preference>("key_show_notification")
        val notificationPreferenceHelper = SettingPreferenceHelper(notificationPreference)
        notificationPreference?.onPreferenceClickListener =
            PreferenceHelperListener(notificationPreferenceHelper, 2)

        // The title follows the launcher's home mode, read through its settings content provider.
        // If the provider rejects the call with IllegalArgumentException, isHomeScreenOnly stays
        // false and the apps-screen title is used.
        val showIconPreference = findPreference<Preference>("key_show_icon_on_apps_screen")
        val showIconPreferenceHelper = SettingPreferenceHelper(showIconPreference)
        if (showIconPreference != null) {
            val helperContext = showIconPreferenceHelper.context
            var isHomeScreenOnly = false
            try {
                val bundle = helperContext.contentResolver.call(
                    Uri.parse("content://com.sec.android.app.launcher.settings/settings"),
                    "get_home_mode",
                    "home_mode",
                    null
                )
                isHomeScreenOnly = "home_only_mode" == bundle?.getString("home_mode")
                LogUtil.d(iconTag, "isHomeScreenOnly getFromCP: $isHomeScreenOnly")
            } catch (e: IllegalArgumentException) {
                LogUtil.e(iconTag, "not supporting home screen only setting")
            }
            LogUtil.d(iconTag, "isHomeScreenOnly:$isHomeScreenOnly")
            showIconPreference.title = showIconPreferenceHelper.resources.getString(
                if (isHomeScreenOnly) R.string.settings_show_icon_on_home_screen
                else R.string.settings_show_icon_on_apps_screen
            )
        }
        // The switch state comes from whether the launcher activity component is currently
        // enabled, not from a stored flag.
        val showIconSwitch = showIconPreference as SwitchPreferenceCompat?
        if (showIconSwitch != null) {
            val helperContext = showIconPreferenceHelper.context
            showIconSwitch.isChecked = PackageUtils.isComponentEnabled(
                helperContext,
                ComponentName(helperContext, "com.samsung.android.forest.launcher.LauncherActivity")
            )
        }
        showIconSwitch?.onPreferenceChangeListener =
            PreferenceHelperListener(showIconPreferenceHelper, 0)

        // Must run before the scroll code below, which reads the contentRestricted value set here.
        updatePinPreferences()

        val usageAccessPreference = findPreference<PermissionPreference>("key_access_usage_data")
        // Binds the usage stats permission entry from the registry. The nullable cast gives null
        // when the registry has no entry for that permission.
        usageAccessPreference?.bindPermission(
            usageAccessPreference,
            PermissionRegistry.permissions[Manifest.permission.PACKAGE_USAGE_STATS] as PermissionItem?,
            this
        )
        updateUsageAccessPreference(usageAccessPreference)

        // Binds the notification listener permission entry the same way, only when that row
        // exists.
        findPreference<PermissionPreference>("key_bind_notification")?.run {
            bindPermission(
                this,
                PermissionRegistry.permissions[Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE] as PermissionItem?,
                this@SettingFragment
            )
        }

        // The customization row shows only on devices that are not limited and can handle the
        // settings action checked below; otherwise it is hidden.
        val customizationPreference = findPreference<Preference>("key_customization_service")
        val customizationHelper = SettingPreferenceHelper(customizationPreference)
        val activity = activity
        val customizationContext = customizationHelper.context
        if (!DeviceInfo.isLimitedDevice(customizationContext) &&
            PackageUtils.isActionAvailable(customizationContext, "com.samsung.android.rubin.CS_SETTINGS")
        ) {
            val csStatus = CustomizationServiceStatus(customizationContext)
            val status = csStatus.getStatus()
            // Status 1 logs on and shows the on summary, and 2 logs off and shows the off summary.
            // 3, 4 and any other value show the unused summary without logging.
            val customizationSummary = when (status) {
                1 -> {
                    AnalyticsEvents.logger.logStatus(
                        AnalyticsEvents.customizationServiceEvent, AnalyticsEvents.statusOn
                    )
                    customizationHelper.createSummary(
                        customizationHelper.resources.getString(R.string.settings_on)
                    )
                }

                2 -> {
                    AnalyticsEvents.logger.logStatus(
                        AnalyticsEvents.customizationServiceEvent, AnalyticsEvents.statusOff
                    )
                    customizationHelper.createSummary(
                        customizationHelper.resources.getString(R.string.settings_off)
                    )
                }

                3, 4 -> {
                    customizationHelper.createSummary(
                        customizationHelper.resources.getString(R.string.settings_unused)
                    )
                }

                else -> {
                    customizationHelper.createSummary(
                        customizationHelper.resources.getString(R.string.settings_unused)
                    )
                }
            }
            customizationPreference?.summary = customizationSummary
            customizationPreference?.onPreferenceClickListener =
                CustomizationServiceClickListener(
                    4,
                    csStatus,
                    activity
                )
            customizationPreference?.isVisible = true
        } else {
            customizationPreference?.isVisible = false
        }

        val contactUsPreference = findPreference<Preference>("key_contact_us")
        val contactUsHelper = SettingPreferenceHelper(contactUsPreference)
        contactUsPreference?.onPreferenceClickListener =
            PreferenceHelperListener(contactUsHelper, 1)
        // Contact us shows only when it is supported and the device is not limited.
        if (contactUsPreference != null) {
            val contactUsContext = contactUsHelper.context
            contactUsPreference.isVisible = ContactUsSupport.isSupported(contactUsContext) &&
                    !DeviceInfo.isLimitedDevice(contactUsContext)
        }

        val menuCategory = findPreference<Preference>("test_menu_category")
        val menuCategoryHelper = SettingPreferenceHelper(menuCategory)
        // The category shows on eng or userdebug builds, or on other builds when both the stored
        // test menu flag and the feature flag are on. Example: a user build with the stored flag
        // on but the feature flag off keeps it hidden.
        if (menuCategory != null) {
            val testMenuPreferenceEnabled = TestPreferences.testMenu.getBoolean(menuCategoryHelper.context)
            val isEngOrUserDebugBuild =
                ("eng" == Build.TYPE || "userdebug" == Build.TYPE)
            val testMenuEnabled = FeatureFlags.isEnabled("is.support.test.menu")
            menuCategory.isVisible = isEngOrUserDebugBuild || (testMenuPreferenceEnabled && testMenuEnabled)
            val testMenuPreference = (menuCategory as PreferenceCategory).findPreference<Preference>("key_test_menu")
            testMenuPreference?.onPreferenceClickListener = TestMenuClickListener(12)
        }

        // Cancelling the previous job first keeps resumes from stacking collectors. The view
        // lifecycle scope also ends the collector when the view is destroyed.
        resumeCollectorJob?.cancel()
        resumeCollectorJob = viewLifecycleOwner.lifecycleScope.launch(block = ResumeStateCollector(this, null))

        val scrollKey = preferenceKey
        context?.also {
            // Scrolling needs a list, an adapter and a target key; with any of them missing,
            // nothing scrolls and no highlight is posted.
            if (listView != null && listView.adapter != null && scrollKey != null) {
                val handler = Handler(Looper.getMainLooper())
                val pinCategoryPos =
                    (listView.adapter as PreferenceGroup.PreferencePositionCallback)
                        .getPreferenceAdapterPosition("key_set_pc_pin")
                val cloudBackupPos =
                    (listView.adapter as PreferenceGroup.PreferencePositionCallback)
                        .getPreferenceAdapterPosition("key_save_app_data_to_cloud")
                val privacyNoticePos =
                    (listView.adapter as PreferenceGroup.PreferencePositionCallback)
                        .getPreferenceAdapterPosition("key_privacy_notice")

                // Worked example: keyPosition 10, PC PIN row at 3, not contentRestricted, no
                // stored code, MDE unsupported with the backup row at 6, and the privacy notice
                // off with its row at 8 give 10 − 1 − 1 − 2 − 1 = 5. A key equal to the PC PIN
                // row, at 3, gives 1, and the later rules then apply only to rows above it.
                val scrollPosition = Ref.IntRef()
                val keyPosition = (listView.adapter as PreferenceGroup.PreferencePositionCallback)
                    .getPreferenceAdapterPosition(scrollKey)
                scrollPosition.element = keyPosition

                // Shift the target up for preferences above it that are hidden
                if (pinCategoryPos == keyPosition) {
                    scrollPosition.element = keyPosition - 2
                }
                if (!contentRestricted && keyPosition > pinCategoryPos) {
                    scrollPosition.element -= 1
                }

                if (SecurityPreferences.pinCode
                        .getString(it).isNullOrEmpty()
                    && keyPosition > pinCategoryPos
                ) {
                    scrollPosition.element -= 1
                }
                if (!DeviceFeatures.isMdeSupported(context) && keyPosition > cloudBackupPos) {
                    scrollPosition.element -= 2
                }
                if (!PrivacyPreferences.privacyNotice.getBoolean(context) && keyPosition > privacyNoticePos) {
                    scrollPosition.element -= 1
                }
                // A negative result skips the scroll, as when the key is not found and the adapter
                // returns -1. The highlight below is still posted.
                if (scrollPosition.element >= 0) {
                    listView.smoothScrollToPosition(scrollPosition.element)
                }
                // The highlight runs on the main looper 600 ms after the scroll request and
                // receives the same IntRef that holds the adjusted position.
                handler.postDelayed(
                    PreferenceHighlightRunnable(
                        this, scrollKey, scrollPosition, 6
                    ), 600L
                )
            }
        }
        // Cleared so that later resumes do not scroll again.
        preferenceKey = null
    }

    /**
     * Starts a state collector tied to the view lifecycle. When the test menu feature flag is on
     * and the category exists, the toolbar gets a click listener that holds the context and
     * category and starts with 7 remaining taps.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The job is not stored; it ends with the view lifecycle scope, unlike the one started in
        // onResume, which is cancelled on each resume.
        viewLifecycleOwner.lifecycleScope.launch(block = ViewStateCollector(this, null))

        val menuCategory = findPreference<PreferenceCategory>("test_menu_category")
        if (FeatureFlags.isEnabled("is.support.test.menu") && menuCategory != null) {
            val toolbar = requireActivity().findViewById<View>(R.id.toolbar)
            val context = context
            toolbar.setOnClickListener(
                ToolbarClickListener()
                    .apply {
                        this.context = context
                        category = menuCategory
                        remainingTaps = 7
                    }
            )
        }
    }

    /**
     * Passed to the AppDataLoader built in onCreate. Property initializers finish during
     * construction, before onCreate runs, so it is set by then.
     */
    val appDataListener: SettingFragmentCallback =
        SettingFragmentCallback(this, 1)
}
