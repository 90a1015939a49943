/*
 * Backs up and restores a fixed set of settings entries through the episode library's provider
 * callbacks. The entries are built once into a list that every provider instance shares. Each
 * callback resolves a key to an entry by name before reading, restoring, validating or opening it.
 * Backup and restore runs are bracketed by hooks that are called once per distinct group among the
 * entries, before and after the per-key loop. Restore first parses the source version string, and
 * each scene then passes an ordered series of checks whose first failure decides its SceneResult.
 */
package com.samsung.android.forest.bnr

import versioning.SourceVersion
import items.AddIconItem
import items.AppTimersItem
import items.AppTimerWidgetItem
import items.DualItem
import items.DwbGroup
import items.DwbItem
import items.ExcludedAppsItem
import items.GoalItem
import items.PinItem
import items.PromoItem
import items.SortItem
import items.VersionSource
import logging.Logger
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import com.samsung.android.lib.episode.EpisodeProvider
import com.samsung.android.lib.episode.Scene
import com.samsung.android.lib.episode.SceneResult
import com.samsung.android.lib.episode.SourceInfo
import converters.ValueConverter
import prefs.AppTimerPrefs
import prefs.DrivingPrefs
import prefs.PromoPrefs
import prefs.SettingsPrefs
import prefs.VolumePrefs
import java.util.ArrayList

/**
 * Episode Provider
 */
class DwbEpisodeProvider : EpisodeProvider(), Iterable<DwbItem> {

    /**
     * The entry list lives in the companion, so it is shared by every provider instance; it stays
     * null until getItems first fills it.
     */
    companion object {
        // private constants
        private const val TAG: String = "DwbEpisodeProvider"

        /**
         * Builds a result under the given key; the error type is set only when one is passed, so
         * success results are built with null.
         */
        @JvmStatic
        fun buildResult(
            key: String,
            result: SceneResult.ResultType,
            errcode: SceneResult.ErrorType?,
        ): SceneResult {
            val builder = SceneResult.Builder(key)
            builder.setResult(result)
            if (errcode != null) builder.setErrorType(errcode)

            return builder.build()
        }

        // variables
        @JvmField
        var items: ArrayList<DwbItem>? = null
    }

    /**
     * Iterating the provider goes through getItems, so the first for-each also builds the entry
     * list and needs context to be set.
     */
    override fun iterator(): Iterator<DwbItem> = getItems().iterator()

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // override methods

    /**
     * get a supported scene list by requested key list.
     *
     *
     */
    override fun getValues(keyList: List<*>): List<Nothing> {
        // This overload ignores the keys and always returns an empty list; the overload taking
        // SourceInfo is the one that reads entries.
        return ArrayList()
    }

    /**
     * get a supported scene list by requested key list.
     *
     *
     */
    override fun getValues(keyList: List<*>, info: SourceInfo): List<Scene?> {
        // Group hooks run once before any entry is read and once after the loop, so each group
        // sees one before/after pair per backup call.
        onBeforeBackup()

        val ret = ArrayList<Scene?>()
        for (key in keyList) {
            // Keys are cast to String, so a non-String element throws ClassCastException; keys
            // with no matching entry are skipped, so the result can be shorter than keyList.
            val item = findItem(key as String)
            if (item != null) {
                val scene = item.getScene(context, info)
                ret.add(scene)
                Logger.debug(TAG, " - [backup] ${item.name}")
            }
        }

        onAfterBackup()

        return ret
    }

    override fun getKeySet(): List<String?> {
        // Names come out in the order the entries were added in getItems, so the key set lists the
        // twenty entries in that fixed order.
        val arr = getItems().stream().map { obj: DwbItem -> obj.name }.toArray { size -> arrayOfNulls<String>(size) }
        return ArrayList(listOf(*arr))
    }

    override fun getTestScenes(key: String): List<Scene> {
        // An unknown key gives an empty list rather than an error.
        val item = findItem(key) ?: return ArrayList()

        val ctx = context
        val out = ArrayList<Scene>()
        // Each test case becomes a scene keyed by its own item's name, which need not be the
        // requested key; it is marked default when the case value equals that item's current
        // value, and it carries the expected outcome as the expectedResult attribute.
        for (c in item.testCases) {
            val testItem = c.item
            out.add(
                Scene.Builder(testItem.name)
                    .setValue(c.value)
                    .setDefault(c.value == testItem.getValue(ctx))
                    .addAttribute("expectedResult", c.expected)
                    .build()
            )
        }

        return out
    }

    /**
     * get Episode UID
     *
     *
     */
    override fun getUID(): String {
        return "DigitalWellbeing"
    }

    /**
     * get Episode version
     *
     *
     */
    override fun getVersion(): String {
        return VersionSource.current.value.toString()
    }

    override fun isOpenable(key: String): SceneResult {
        val item = findItem(key)
        // An entry counts as openable only when it exists and has an intent; a failure is reported
        // under the requested key, a success under the entry's name.
        if (item != null && item.intent != null) {
            return buildResult(item.name, SceneResult.ResultType.RESULT_OK, null)
        }

        return buildResult(key, SceneResult.ResultType.RESULT_FAIL, SceneResult.ErrorType.NOT_SUPPORTED)
    }

    /**
     * returns whether scene is valid
     *
     *
     */
    override fun isValid(prev: Scene?, current: Scene?): Boolean {
        // Always reports false, whatever prev and current hold.
        return false
    }

    /**
     * open the activity of the item with the given key
     *
     *
     */
    override fun open(key: String) {
        // A missing entry or an entry without an intent makes this return silently; context is
        // asserted non-null, so a null context throws before startActivity.
        val item = findItem(key) ?: return

        val ctx = context
        val i = item.intent ?: return
        // A missing target activity is only logged, so the caller gets no sign that nothing was
        // opened.
        try {
            ctx!!.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            Log.e(DwbItem.TAG, "couldn't open an activity", e)
        }
    }

    /**
     * set a supported scene list by requested key list.
     *
     *
     */
    override fun setValues(info: SourceInfo, sets: List<*>): List<SceneResult> {

        // Restore hooks bracket the loop the same way backup hooks do; onAfterRestore is the only
        // hook that receives the context.
        onBeforeRestore()

        val out = ArrayList<SceneResult>()
        val src = info.version

        val srcVer = SourceVersion()
        val digits = src.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // With fewer than three parts, such as "3.1", the error is logged and srcVer stays as
        // freshly constructed, yet restore still goes on with it.
        if (digits.size < 3) {
            Logger.error("C", src + " was invalid version string.")
        } else {
            srcVer.major = digits[0].toInt()
            srcVer.minor = digits[1].toInt()
            srcVer.patch = digits[2].toInt()
            srcVer.version = src
        }

        Logger.debug(TAG, "setValues() - srcVer$srcVer")

        // One result is added per input scene, in input order; inside run, each return@run ends
        // only that scene's checks and supplies its result.
        for (scene in sets) {
            out.add(
                run {
                    // Each element must be a Scene; anything else throws ClassCastException and
                    // aborts the whole call before onAfterRestore.
                    scene as Scene
                    val sceneKey = scene.key

                    val item = findItem(sceneKey)

                    Logger.debug(TAG, " - [restoring] $sceneKey")

                    if (item == null) {
                        return@run buildResult(sceneKey, SceneResult.ResultType.RESULT_FAIL, SceneResult.ErrorType.NOT_SUPPORTED)
                    }

                    val ctx = context
                    // The checks run in this order: unknown key, version compatibility, null
                    // value, then group validation, and the first that fails decides the error
                    // type.
                    if (!item.isVersionCompatible(ctx, srcVer, info)) {
                        Logger.warn(DwbItem.TAG, "version mispatch. this " + item.name + " rejected restores value of this " + srcVer)
                        return@run buildResult(item.name, SceneResult.ResultType.RESULT_FAIL, SceneResult.ErrorType.NOT_SUPPORTED)
                    }

                    // Raw entries use the getValue overload with the extra true argument; both
                    // forms receive the entry's current value on this device.
                    val raw = if (item.isRaw) {
                        scene.getValue(item.getValue(ctx), true)
                    } else {
                        scene.getValue(item.getValue(ctx))
                    }

                    if (raw == null) {
                        Logger.error(DwbItem.TAG, "setValue: raw == null.")
                        return@run buildResult(item.name, SceneResult.ResultType.RESULT_FAIL, SceneResult.ErrorType.INVALID_DATA)
                    }

                    // Validation is delegated to the entry's group, which is given the entry, the
                    // value, the scene and the source info.
                    if (!item.group.validate(item, ctx, raw, scene, info)) {
                        return@run buildResult(item.name, SceneResult.ResultType.RESULT_FAIL, SceneResult.ErrorType.INVALID_DATA)
                    }

                    // A scene that passes every check gets whatever SceneResult the entry's
                    // restore call returns.
                    item.restore(ctx, item, raw)
                }
            )
        }

        onAfterRestore()

        return out
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // helper methods

    /**
     * find a pref item in pref array by name
     *
     * @return null : if failed to find
     */
    fun findItem(name: String): DwbItem? {
        // Linear search by exact name; if two entries share a name, the one added first wins.
        for (item in getItems()) {
            if (item.name == name) return item
        }

        return null
    }

    /**
     * The method lock is per instance, while the class lock is what keeps two provider instances
     * from building the shared list at once.
     */
    @Synchronized
    fun getItems(): ArrayList<DwbItem> {
        synchronized(DwbEpisodeProvider::class.java) {
            // The list is built once and then reused even if context later changes; the first call
            // needs a non-null context.
            if (items == null) {
                items = ArrayList()

                /**
                 * Digital Wellbeing Episodes
                 */
                val entries: MutableList<DwbItem> = items!!

                /**
                 * App Timer
                 */
                val ctx = context!!
                // Only openWellbeing and journeyIntent are given this app's package; the other
                // intents built here carry only an action.
                val openWellbeing = Intent()
                openWellbeing.setPackage(ctx.packageName)
                openWellbeing.action = "com.samsung.android.forest.OPEN_WELLBEING"

                val apptimers_sort_order = SortItem(
                    AppTimerPrefs.sortOrder,
                    "AppTimerListSortOrder",
                    Intent("com.samsung.android.forest.OPEN_APPTIMER"),
                    1, 3, 0
                )

                val apptimers_view_by = SortItem(
                    AppTimerPrefs.viewBy,
                    "AppTimerListViewBy",
                    Intent("com.samsung.android.forest.OPEN_APPTIMER"),
                    1, 2, 1
                )

                val apptimers_list = AppTimersItem(
                    "AppTimers",
                    Intent("com.samsung.android.forest.OPEN_APPTIMER")
                )

                /**
                 * Settings
                 */
                val settings_excluded = ExcludedAppsItem(
                    "SettingsExcludedApps",
                    Intent("com.samsung.android.forest.OPEN_SETTING")
                )

                // The three PIN entries share one intent action and differ only in the preference
                // and key name they carry.
                val settings_pin = PinItem(
                    SettingsPrefs.pinNumber,
                    "SettingsPinNumber",
                    Intent("com.samsung.android.forest.OPEN_SETTING")
                )
                val settings_pin_question = PinItem(
                    SettingsPrefs.pinQuestion,
                    "SettingsPinQuestion",
                    Intent("com.samsung.android.forest.OPEN_SETTING")
                )
                val settings_pin_answer = PinItem(
                    SettingsPrefs.pinAnswer,
                    "SettingsPinAnswer",
                    Intent("com.samsung.android.forest.OPEN_SETTING")
                )

                val settings_add_icon = AddIconItem(
                    "/DigitalWellbeing/AddIconAtHome",
                    openWellbeing
                )

                /**
                 * Wellbeing Promovern
                 */
                val promovern_report = PromoItem(
                    PromoPrefs.notifyWeeklyReport,
                    "PromovenceShouldWeNotifyWeeklyReport",
                    openWellbeing,
                    ValueConverter(9)
                )
                val goalCtx = context!!
                val journeyIntent = Intent("com.samsung.android.forest.promovence.JOURNEY")
                journeyIntent.setPackage(goalCtx.packageName)
                val promovern_goal = GoalItem("ScreenTimeTodayGoal", journeyIntent)


                /**
                 * Sound & Vibration
                 */
                val snd_vib_vol_monitor = PromoItem(
                    VolumePrefs.monitorIsOn,
                    "VolumeMonitorIsOn",
                    Intent("com.samsung.android.forest.OPEN_VOLUMEMONITOR"),
                    ValueConverter(14)
                )

                val snd_vib_val_level = SortItem(
                    VolumePrefs.loudNotiOptionLevel,
                    "VolumeMonitorLoudNotiOptionLevel",
                    Intent("com.samsung.android.forest.OPEN_VOLUMEMONITOR"),
                    0, 3, 2
                )

                /**
                 * App Timer Widget
                 */
                val widget_unique_id = DualItem(
                    "UniqueId",
                    ValueConverter(15),
                    ValueConverter(16)
                )
                val widget_component_name = DualItem(
                    "ComponentName",
                    ValueConverter(3),
                    ValueConverter(4)
                )
                val widget_color_mode = DualItem(
                    "ColorMode",
                    ValueConverter(5),
                    ValueConverter(6)
                )
                val widget_alpha = DualItem(
                    "Alpha",
                    ValueConverter(7),
                    ValueConverter(8)
                )
                val widget_night_mode = DualItem(
                    "IsNightMode",
                    ValueConverter(10),
                    ValueConverter(11)
                )
                val widget_shape = DualItem(
                    "WidgetShape",
                    ValueConverter(12),
                    ValueConverter(13)
                )

                val widget = AppTimerWidgetItem(
                    "AppTimerWidget",
                    Intent("com.samsung.android.forest.OPEN_WELLBEING")
                )

                /**
                 * Driving Mode
                 */
                val drivingMode = PromoItem(DrivingPrefs.isFirstEntry, "DrivingIsFirstEntry", openWellbeing, null)

                /**
                 * Entries assign
                 */
                entries.addAll(listOf(
                    apptimers_sort_order,
                    apptimers_view_by,
                    apptimers_list,

                    settings_excluded,

                    settings_pin,
                    settings_pin_question,
                    settings_pin_answer,
                    settings_add_icon,

                    promovern_report,
                    promovern_goal,

                    snd_vib_vol_monitor,
                    snd_vib_val_level,

                    widget_unique_id,
                    widget_component_name,
                    widget_color_mode,
                    widget_alpha,
                    widget_night_mode,
                    widget_shape,

                    widget,
                    drivingMode
                ))
            }

            // Returns the shared list itself, so a caller that modifies it changes it for every
            // instance.
            return items!!
        }
    }

    /**
     * Groups are collected without duplicates using contains, that is equals, in first-seen order,
     * so a group shared by several entries gets its hook once; for example, entries in groups A,
     * A, B call A then B.
     */
    private fun onBeforeBackup() {
        Logger.debug(TAG, "onBeforeBackup()")

        val groups = ArrayList<DwbGroup>()

        this.forEach {
            if (!groups.contains(it.group)) {
                groups.add(it.group)
            }
        }
        groups.forEach {
            it.onBeforeBackup()
        }
    }

    /**
     * Uses the same group collection as onBeforeBackup, run after all requested entries have been
     * read.
     */
    private fun onAfterBackup() {
        val ctx = context
        Logger.debug(TAG, "onAfterBackup()")

        val groups = ArrayList<DwbGroup>()

        this.forEach {
            if (!groups.contains(it.group)) {
                groups.add(it.group)
            }
        }
        groups.forEach {
            it.onAfterBackup()
        }
    }

    /**
     * Runs before any scene is checked, so it happens even when every scene later fails.
     */
    private fun onBeforeRestore() {
        val ctx = context
        Logger.debug(TAG, "onBeforeRestore()")

        val groups = ArrayList<DwbGroup>()

        this.forEach {
            if (!groups.contains(it.group)) {
                groups.add(it.group)
            }
        }
        groups.forEach {
            it.onBeforeRestore()
        }
    }

    /**
     * Runs after all scenes, including failed ones, and passes the context to each group.
     */
    private fun onAfterRestore() {
        val ctx = context
        Logger.debug(TAG, "onAfterRestore()")

        val groups = ArrayList<DwbGroup>()

        this.forEach {
            if (!groups.contains(it.group)) {
                groups.add(it.group)
            }
        }
        groups.forEach {
            it.onAfterRestore(ctx)
        }
    }
}
