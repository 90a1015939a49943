/*
 * Exposes this app's screens and settings to a settings search index through a read-only content
 * provider. attachInfo sets up two URI matchers on the provider's authority. It refuses to attach
 * unless the provider is exported, grants URI permissions, is guarded by READ_SEARCH_INDEXABLES
 * and yields a non-empty fingerprint. query and call first copy any isDexMode value into
 * queryExtras, then dispatch. Most paths end in one of three MatrixCursor builders: searchable
 * rows, one XML resource row, or keys to hide from search. call also answers version, availability
 * and fingerprint requests, and availability is found by scanning the hidden-key cursor.
 */
package com.samsung.android.forest.core

import policy.PackageUtils

import account.AccountChecker

import device.DeviceUtils
import device.PackageChecker
import device.PcPinPolicy
import device.UserProfileIds

import log.Logger

import feature.FeatureFlags

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.samsung.android.forest.R
import com.samsung.android.forest.apptimer.ui.timerlist.AppTimerListActivity
import com.samsung.android.forest.config.settings.SettingActivity
import com.samsung.android.forest.home.ui.DefaultActivity
import com.samsung.android.forest.volume.ui.VolumeMonitorOnboardingActivity
import com.samsung.android.forest.weekly.ui.WeeklyReportActivity

import prefs.AppConfig
import prefs.PinRepository

import java.util.Locale

import search.SearchColumns

import region.DeviceRegion

import monitor.WalkingDetector

/**
 * Both matchers are lateinit and are assigned only while attaching, so getType or query reaching
 * them before attachInfo would throw UninitializedPropertyAccessException.
 */
class SettingsSearchProvider : ContentProvider() {

    lateinit var authority: String
    lateinit var settingsMatcher: UriMatcher
    /**
     * Holds the latest isDexMode value; each query or call that carries one overwrites the
     * previous entry, so the value is shared across requests rather than kept per request.
     */
    var queryExtras: Bundle = Bundle()
    /**
     * Holds the same value as authority, since both are read from info.authority.
     */
    lateinit var secAuthority: String
    lateinit var secMatcher: UriMatcher

    /**
     * Registers codes 1 to 6 under settings/ paths before validating. The checks run in order
     * (exported, grantUriPermissions, readPermission), so only the first failing one is reported.
     * Because this method calls super.attachInfo, the provider has its context by the time
     * attachInfo reads fingerprint.
     */
    fun initMatcher(context: Context?, info: ProviderInfo) {
        authority = info.authority
        settingsMatcher = UriMatcher(UriMatcher.NO_MATCH)
        settingsMatcher.addURI(authority, "settings/indexables_xml_res", 1)
        settingsMatcher.addURI(authority, "settings/indexables_raw", 2)
        settingsMatcher.addURI(authority, "settings/non_indexables_key", 3)
        settingsMatcher.addURI(authority, "settings/site_map_pairs", 4)
        settingsMatcher.addURI(authority, "settings/slice_uri_pairs", 5)
        settingsMatcher.addURI(authority, "settings/dynamic_indexables_raw", 6)

        var errorString: String? = null
        if (!info.exported) {
            errorString = "Provider must be exported"
        } else if (!info.grantUriPermissions) {
            errorString = "Provider must grantUriPermissions"
        } else if ("android.permission.READ_SEARCH_INDEXABLES" != info.readPermission) {
            errorString = "Provider must be protected by READ_SEARCH_INDEXABLES"
        }
        if (errorString != null) {
            throw SecurityException(errorString)
        }
        // Reached only when every check passed; any failure has already thrown SecurityException.
        super.attachInfo(context, info)
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {
        initMatcher(context, info)
        // Must come after initMatcher, because fingerprint needs the context attached there; a
        // null context or a failed package lookup gives an empty string and aborts attaching.
        if (TextUtils.isEmpty(fingerprint)) {
            throw ClassCastException(
                "secQueryGetFingerprint must implement"
            )
        }
        // secMatcher uses codes 300 and 301 under sec_settings/, and getType and query consult it
        // before the settings matcher.
        secAuthority = info.authority
        secMatcher = UriMatcher(UriMatcher.NO_MATCH)
        secMatcher.addURI(
            secAuthority,
            "sec_settings/sec_variable_raw_data", 301
        )
        secMatcher.addURI(
            secAuthority,
            "sec_settings/sec_non_indexables_key", 300
        )
    }

    /**
     * Codes 4 and 5 match a URI yet still fall to the else branch and throw, the same as an
     * unknown URI; codes 2 and 6 share the raw MIME type.
     */
    fun getSettingsMimeType(uri: Uri): String {
        return when (settingsMatcher.match(uri)) {
            1 -> "vnd.android.cursor.dir/indexables_xml_res"
            2, 6 -> "vnd.android.cursor.dir/indexables_raw"
            3 -> "vnd.android.cursor.dir/non_indexables_key"
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }

    /**
     * Returns a cursor only for codes 1, 2 and 3; every other matched code gives null.
     */
    fun querySettings(
        uri: Uri?,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?,
    ): Cursor? {
        var rst: Cursor? = null
        try {
            when (settingsMatcher.match(uri)) {
                1 -> rst = buildIndexablesXmlRes()
                2 -> rst = buildIndexablesRaw()
                3 -> rst = buildNonIndexableKeys()
                // Site-map, slice and dynamic-raw URIs are recognised but build nothing, so rst
                // stays null.
                4, 5, 6 -> {
                }
                else -> throw UnsupportedOperationException("Unknown Uri $uri")
            }
        } catch (e: UnsupportedOperationException) {
            throw e
        } catch (e: Exception) {
            Log.e("IndexablesProvider", "Provider querying exception:", e)
        }
        return rst
    }

    /**
     * Answers are written into the caller's own args bundle and returned, so extras the caller
     * sent come back alongside the result; a missing isDexMode key is stored as -1.
     */
    override fun call(method: String, arg: String?, args: Bundle?): Bundle? {
        var bundle: Bundle? = args
        if (bundle != null) {
            val value = bundle.getInt("isDexMode", -1)
            queryExtras.putInt("isDexMode", value)
        }
        when (method) {
            "secGetVersion" -> {
                if (bundle == null) {
                    bundle = Bundle()
                }
                // The version is the string "1", not an integer.
                bundle.putString("key_version", 1.toString())
                return bundle
            }

            "secGetAvailability" -> {
                if (bundle == null) {
                    bundle = Bundle()
                }
                // A missing or empty preference_key counts as available (1) without building any
                // cursor.
                var keyName = bundle.getString("preference_key", "")
                if (TextUtils.isEmpty(keyName)) {
                    bundle.putInt("availability", 1)
                    return bundle
                }

                val c = if (bundle.containsKey("requiringConfigInfo")) {
                    buildNonIndexableKeys()
                } else {
                    buildNonIndexableKeys()
                }

                // Availability is 1 only when the key appears among the hidden keys. For example,
                // "key_test_menu" on a user build with the test menu off is found and yields 1. A
                // null cursor (no context) leaves it at 0.
                var available = 0
                if (c != null) {
                    // Scans from before the first row and stops at the first match, so duplicate
                    // keys in the cursor do no harm here.
                    while (c.moveToNext()) {
                        val configKey = c.getString(0)
                        if (keyName == configKey) {
                            available = 1
                            break
                        }
                    }
                }
                bundle.putInt("availability", available)
                return bundle
            }

            "secGetFingerprint" -> {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle.putString("key_fingerprint", fingerprint)
                return bundle
            }
        }
        // Any other method name is passed to the base class, with the possibly created or modified
        // bundle.
        return super.call(method, arg, bundle)
    }

    /**
     * Builds a one-column cursor of preference keys that the search index should hide, and returns
     * null when there is no context. All flags are computed first, then rows are appended. The
     * same key can be added more than once, for example key_change_pin through both the PIN check
     * and needVisiblePassword.
     */
    fun buildNonIndexableKeys(): MatrixCursor? {
        val context = context ?: return null
        val cursor = MatrixCursor(SearchColumns.MATRIX_NONINDEX_KEY_COLUMNS)
        val hasParentalControl = FeatureFlags.isSupported("is.support.parental.control")

        // Despite its name, this holds isTestMenuEnabled; key_test_menu is hidden only when that
        // is false and the build type is neither eng nor userdebug.
        val isReleaseMode =
            AppConfig.instance.isTestMenuEnabled(context)
        val isBetaVersion =
            Build.TYPE == "eng" || Build.TYPE == "userdebug"
        val isMinorMode = AccountChecker.isMenuHiddenByParental(context)
        // Holds the result of isAppTimerHidden, so a true value hides key_wellbeing_app_timer.
        val isAppTimerEnable =
            DeviceUtils.isAppTimerHidden(context)
        val hasRubin =
            PackageChecker.isPackageInstalled(context, "com.samsung.android.rubin.app")
        val hideUsageAccess = AccountChecker.isUsageAccessHidden(context)
        // True when usage access is hidden or minor mode is on; either one makes
        // needVisiblePassword hide both PIN keys.
        val supportUsageStats =
            hideUsageAccess || PackageUtils.isMinorModeOn(context)
        // PC PIN counts as present only when it is supported and not restricted; otherwise
        // key_set_pc_pin is hidden.
        val isPCPinExists =
            PackageUtils.supportsPcPin(context) && !PcPinPolicy.isRestricted(requireContext())
        val needVisiblePassword = supportUsageStats || isPCPinExists
        val needWelbeingMenu =
            PackageUtils.isRestrictionSupported(context)
        Logger.info(
            "SettingsSearchProvider",
            "queryNonIndexableKeys. hide menu by parental ? $isMinorMode"
        )
        // True when the stored PIN is null or empty, so key_change_pin is hidden when there is no
        // PIN to change.
        val isPinExists =
            PinRepository.instance.getPin(context).isNullOrEmpty()
        // Contact-us is hidden outside a supported region, or for a sub user in any region.
        val needContactUsMenu =
            (!DeviceRegion.isSupportedRegion(context) || UserProfileIds.isSubUser(context))
        if (isPinExists) {
            cursor.addRow(arrayOf("key_change_pin"))
        }
        if (needVisiblePassword) {
            cursor.addRow(arrayOf("key_set_pin"))
            cursor.addRow(arrayOf("key_change_pin"))
        }
        if (!isPCPinExists) {
            cursor.addRow(arrayOf("key_set_pc_pin"))
        }
        if (hideUsageAccess) {
            cursor.addRow(arrayOf("key_access_usage_data"))
        }
        if (isAppTimerEnable) {
            cursor.addRow(arrayOf("key_wellbeing_app_timer"))
        }
        // Driving and walking entries are hidden when that package is missing; buildIndexablesRaw
        // adds their rows only when the same package is installed, so the two lists agree.
        if (!hasRubin) {
            cursor.addRow(arrayOf("key_wellbeing_driving"))
            cursor.addRow(arrayOf("key_wellbeing_walking"))
            cursor.addRow(arrayOf("key_customization_service"))
        }
        if (needContactUsMenu) {
            cursor.addRow(arrayOf("key_contact_us"))
        }
        if (!isReleaseMode && !isBetaVersion) {
            cursor.addRow(arrayOf("key_test_menu"))
        }
        if (!needWelbeingMenu) {
            cursor.addRow(arrayOf("key_wellbeing_restriction"))
        }

        // A minor under parental control gets almost the whole menu hidden, with volume monitor
        // added only when its feature flag is on. Otherwise key_wellbeing_parental is hidden when
        // the feature is absent or parental control is not supported. In the minor branch the
        // parental key itself is not added.
        if (hasParentalControl && isMinorMode) {
            cursor.addRow(arrayOf("key_main_setting"))
            cursor.addRow(arrayOf("key_wellbeing_app_timer"))
            cursor.addRow(arrayOf("key_about_wellbeing"))
            cursor.addRow(arrayOf("key_bind_notification"))
            cursor.addRow(arrayOf("key_access_usage_data"))
            cursor.addRow(arrayOf("key_contact_us"))
            cursor.addRow(arrayOf("key_customization_service"))
            cursor.addRow(arrayOf("key_show_icon_on_apps_screen"))
            cursor.addRow(arrayOf("key_save_app_data_to_cloud"))
            cursor.addRow(arrayOf("key_test_menu"))
            cursor.addRow(arrayOf("key_set_pin"))
            cursor.addRow(arrayOf("key_change_pin"))
            cursor.addRow(arrayOf("key_set_pc_pin"))
            cursor.addRow(arrayOf("key_excluded_apps"))
            cursor.addRow(arrayOf("key_wellbeing_goal"))
            if (FeatureFlags.isSupported("is.support.volumemonitor")) {
                cursor.addRow(arrayOf("key_wellbeing_volume_monitor"))
            }
            cursor.addRow(arrayOf("key_wellbeing_driving"))
            cursor.addRow(arrayOf("key_wellbeing_walking"))
        } else if (!hasParentalControl || !PackageUtils.isParentalSupported(context)) {
            cursor.addRow(arrayOf("key_wellbeing_parental"))
        }
        return cursor
    }

    /**
     * The index is read-only, so delete, insert and update all throw.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        throw UnsupportedOperationException("Delete not supported")
    }


    // Each row follows the 16-column raw indexables layout:
    // 1 title, 5 keywords, 6 screen title, 7 class name, 8 icon,
    // 9 intent action, 10 target package, 11 target class, 12 key.
    fun buildIndexablesRaw(): MatrixCursor {
        // Both packageName and the resolved strings below become null when there is no context.
        val packageName = context?.packageName
        val cursor = MatrixCursor(SearchColumns.MATRIX_COLUMNS)
        val appName: String?
        val resId: Int

        // Minor mode takes precedence over the parental app check. resId is reused as the
        // top-level row's title, so both the title and appName follow this choice.
        if (PackageUtils.isMinorModeOn(context)) {
            resId = R.string.app_name_with_minor_mode
        } else if (DeviceUtils.isParentalWellbeingApp()) {
            resId = R.string.parental_wellbeing_app_name
        } else {
            resId = R.string.app_name
        }
        appName = context?.getString(resId)
        Logger.info(
            "SettingsSearchProvider",
            "titleInSettingsApp = $appName, resId = $resId"
        )

        // Reused for several rows and cleared before each one; its entries are joined with commas.
        val keywords = ArrayList<String?>()
        // Titles go in as resource IDs converted to decimal strings, while keywords and screen
        // titles are resolved text; this row is the settings screen, reached through the
        // OPEN_SETTING action.
        cursor.addRow(
            arrayOf(
                null,
                R.string.settings_title.toString(),
                null, null, null, null,
                appName,
                DefaultActivity::class.java.name,
                null,
                "com.samsung.android.forest.OPEN_SETTING",
                packageName,
                SettingActivity::class.java.name,
                "key_main_setting",
                null, null, null
            )
        )
        // The top-level entry is the only row with an icon. Its keyword depends on whether this is
        // the parental app, and its key comes from a string resource rather than a literal.
        cursor.addRow(
            arrayOf(
                null,
                resId.toString(),
                null, null, null,
                if (DeviceUtils.isParentalWellbeingApp())
                    context?.getString(R.string.parental_wellbeing_app_name)
                else
                    context?.getString(R.string.setting_search_keyword_wellbeing_app),
                appName,
                DefaultActivity::class.java.name,
                R.drawable.app_adaptive_ic_digital_wellbeing,
                "com.samsung.android.forest.OPEN_WELLBEING",
                packageName,
                DefaultActivity::class.java.name,
                context?.getString(R.string.settings_search_top_level_key),
                null, null, null
            )
        )

        // Every remaining row is skipped when the menu is restricted, leaving only the settings
        // and top-level rows.
        if (!DeviceUtils.isMenuRestricted(context)) {
            cursor.addRow(
                arrayOf(
                    null,
                    R.string.promovence_weekly_report_title.toString(),
                    null, null, null, null,
                    appName,
                    DefaultActivity::class.java.name,
                    null,
                    "com.samsung.android.forest.OPEN_WEEKLY_REPORT",
                    packageName,
                    WeeklyReportActivity::class.java.name,
                    "key_wellbeing_weekly_report",
                    null, null, null
                )
            )

            cursor.addRow(
                arrayOf(
                    null,
                    R.string.main_menu_app_timers.toString(),
                    null, null, null,
                    context?.getString(R.string.setting_search_keyword_app_timer),
                    appName,
                    AppTimerListActivity::class.java.name,
                    null,
                    "com.samsung.android.forest.OPEN_APPTIMER",
                    packageName,
                    AppTimerListActivity::class.java.name,
                    "key_wellbeing_app_timer",
                    null, null, null
                )
            )
            // Two keywords, for example, become one field like "Web content,Age ratings" after the
            // join below.
            keywords.clear()
            keywords.add(context?.getString(R.string.web_content))
            keywords.add(context?.getString(R.string.app_and_game_age_ratings))
            // The screen title here is always the plain app_name string, not appName, so it stays
            // the same under minor mode or the parental app.
            cursor.addRow(
                arrayOf(
                    null,
                    R.string.content_restrictions.toString(),
                    null, null, null,
                    TextUtils.join(",", keywords),
                    context?.getString(R.string.app_name),
                    DefaultActivity::class.java.name,
                    null,
                    "com.samsung.android.forest.OPEN_WELLBEING_RESTRICTION",
                    packageName,
                    DefaultActivity::class.java.name,
                    "key_wellbeing_restriction",
                    null, null, null
                )
            )
            // Sub users get none of the parental, goal, volume monitor, driving or walking rows.
            if (!UserProfileIds.isSubUser(context)) {
                cursor.addRow(
                    arrayOf(
                        null,
                        R.string.parental_app_name.toString(),
                        null, null, null,
                        context?.getString(R.string.setting_search_keyword_parental_control),
                        appName,
                        DefaultActivity::class.java.name,
                        null,
                        "com.samsung.android.forest.OPEN_WELLBEING_PARENTAL",
                        packageName,
                        DefaultActivity::class.java.name,
                        "key_wellbeing_parental",
                        null, null, null
                    )
                )

                keywords.clear()
                keywords.add(context?.getString(R.string.goal_journey_title))
                cursor.addRow(
                    arrayOf(
                        null,
                        R.string.goal_screen_timer.toString(),
                        null, null, null,
                        TextUtils.join(",", keywords),
                        appName,
                        DefaultActivity::class.java.name,
                        null,
                        "com.samsung.android.forest.OPEN_WELLBEING_GOAL",
                        packageName,
                        DefaultActivity::class.java.name,
                        "key_wellbeing_goal",
                        null, null, null
                    )
                )

                // The same feature flag also gates key_wellbeing_volume_monitor in the hidden-key
                // list.
                if (FeatureFlags.isSupported("is.support.volumemonitor")) {
                    cursor.addRow(
                        arrayOf(
                            null,
                            R.string.main_menu_volume_monitor.toString(),
                            null, null, null,
                            context?.getString(R.string.setting_search_keyword_volume_monitor),
                            appName,
                            VolumeMonitorOnboardingActivity::class.java.name,
                            null,
                            "com.samsung.android.forest.OPEN_VOLUMEMONITOR_BY_SEARCH",
                            packageName,
                            VolumeMonitorOnboardingActivity::class.java.name,
                            "key_wellbeing_volume_monitor",
                            null, null, null
                        )
                    )
                }

                if (PackageChecker.isPackageInstalled(
                        context,
                        "com.samsung.android.rubin.app"
                    )
                ) {
                    cursor.addRow(
                        arrayOf(
                            null,
                            R.string.driving_monitor.toString(),
                            null, null, null, null,
                            appName,
                            DefaultActivity::class.java.name,
                            null,
                            "com.samsung.android.forest.OPEN_WELLBEING_DRIVING",
                            packageName,
                            DefaultActivity::class.java.name,
                            "key_wellbeing_driving",
                            null, null, null
                        )
                    )

                    // Walking also needs the detector to report availability; context!! throws
                    // NullPointerException if the provider has no context.
                    if (WalkingDetector(context!!).isAvailable()) {
                        cursor.addRow(
                            arrayOf(
                                null,
                                R.string.walking_monitor.toString(),
                                null, null, null, null,
                                appName,
                                DefaultActivity::class.java.name,
                                null,
                                "com.samsung.android.forest.OPEN_WELLBEING_WALKING",
                                packageName,
                                DefaultActivity::class.java.name,
                                "key_wellbeing_walking",
                                null, null, null
                            )
                        )
                    }
                }
            }
        }

        return cursor
    }

    /**
     * Returns one row pointing the indexer at R.xml.setting_option; the literal target class
     * string equals SettingActivity's fully qualified name from the import.
     */
    fun buildIndexablesXmlRes(): MatrixCursor {
        val cursor = MatrixCursor(SearchColumns.INDEXABLES_XML_RES_COLUMNS)
        cursor.addRow(
            arrayOf(
                null,
                R.xml.setting_option,
                SettingActivity::class.java.name,
                null,
                "com.samsung.android.forest.OPEN_SETTING",
                context?.packageName,
                "com.samsung.android.forest.config.settings.SettingActivity"
            )
        )
        return cursor
    }

    /**
     * Read during attachInfo, where an empty result aborts attaching, and for each
     * secGetFingerprint call. Version and locale are joined with no separator, so version name
     * "1.2" with locale en_US gives "1.2en_US".
     */
    val fingerprint: String
        /**
         * Version name followed by the current locale, or an empty string on failure.
         */
        get() {
            val context = context
            return if (context == null) {
                Logger.error(
                    "SettingsSearchProvider",
                    "secQueryGetFingerprint: context is null"
                )
                ""
            } else try {
                // getPackageInfo can throw when the package is not found; the catch below turns
                // any such failure into an empty string.
                val packageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                val versionName = packageInfo.versionName
                val locale: String = Locale.getDefault().toString()
                Logger.info(
                    "SettingsSearchProvider",
                    "secQueryGetFingerprint :$locale"
                )
                versionName + locale
            } catch (e: Exception) {
                Logger.error("SettingsSearchProvider", e.toString())
                ""
            }
        }

    /**
     * The sec codes are checked first; anything else goes to getSettingsMimeType, which throws for
     * unknown URIs and for codes 4 and 5.
     */
    override fun getType(uri: Uri): String? {
        return when (secMatcher.match(uri)) {
            301 -> "vnd.android.cursor.dir/sec_variable_raw_data"
            300 -> "vnd.android.cursor.dir/sec_non_indexables_key"
            else -> getSettingsMimeType(uri)
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun onCreate(): Boolean {
        return false
    }

    /**
     * A parameter such as isDexMode=1 stores 1, while a non-numeric or valueless one stores -1.
     * The URI is then dispatched: code 300 builds hidden keys, 301 returns null, and all others go
     * to querySettings, which throws UnsupportedOperationException for unknown URIs.
     */
    override fun query(
        uri: Uri?,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?,
    ): Cursor? {
        if (uri != null) {
            val queryParameterNames = uri.queryParameterNames
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                for (eachQueryKey in queryParameterNames) {
                    if ("isDexMode" == eachQueryKey) {
                        val intValue: Int = try {
                            Integer.parseInt(uri.getQueryParameter("isDexMode"))
                        } catch (e: NumberFormatException) {
                            Log.e("SecSearchIndexablesProvider", "getValueAsInt() $uri / $e")
                            -1
                        } catch (e: NullPointerException) {
                            Log.e("SecSearchIndexablesProvider", "getValueAsInt() $uri / $e")
                            -1
                        }
                        queryExtras.putInt("isDexMode", intValue)
                    }
                }
            }
        }
        when (secMatcher.match(uri)) {
            300 -> {
                val queryParameterNames = uri!!.queryParameterNames
                if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                    val bundle = Bundle()
                    for (key in queryParameterNames) {
                        bundle.putString(key, uri.getQueryParameter(key))
                    }
                }
                return buildNonIndexableKeys()
            }

            301 -> return null
            else -> return querySettings(uri, projection, selection, selectionArgs, sortOrder)
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?,
    ): Int {
        throw UnsupportedOperationException("Update not supported")
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
