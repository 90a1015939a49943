/*
 * Works out which apps are excluded by combining apps in the maps category with a customized list
 * stored through DrivingAppsContract's content provider. The stored list acts as a toggle against
 * the maps category: a stored maps app is dropped and a stored non-maps app is added. A
 * companion-level selectedApps cache, shared by all instances, holds the current selection.
 * getTargetAppList fills this cache lazily, updateAppList replaces it and deleteAppList discards
 * it. onDone wipes the stored rows and writes the cache back in toggled form.
 */
package com.samsung.android.forest.driving.repository

import analytics.AnalyticsLogger
import analytics.EventDetail
import analytics.EventId
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import appstore.AppStore
import base.BaseAppListRepository
import dimension.CustomDimension
import log.Logger
import provider.DrivingAppsContract

class DrivingRepository(context: Context) : BaseAppListRepository(context) {
    private val tag = "DrivingRepository"

    companion object {
        /**
         * Null means the selection is not loaded yet; access is not synchronized.
         */
        private var selectedApps: HashSet<String>? = null
    }

    private fun getCustomizedAppList(): HashSet<String> {
        val appListSet = HashSet<String>()
        var appCursor: Cursor? = null
        try {
            // A null cursor returns an empty set, and any failing query is logged and returns
            // whatever names were read before the failure.
            appCursor = getAbsContext().contentResolver.query(DrivingAppsContract.contentUri, null, null, null, null)
            appCursor ?: return appListSet
            while (appCursor.moveToNext()) {
                // If the appPkgName column is absent, getColumnIndex gives -1 and getString
                // throws; the catch logs this and keeps the names read so far.
                val pkgName = appCursor.getString(appCursor.getColumnIndex("appPkgName"))
                appListSet.add(pkgName)
            }
        } catch (e: Exception) {
            Logger.error(tag, e.message)
        }
        // Closing after the try/catch releases the cursor on both the normal path and the failing
        // path.
        appCursor?.close()
        return appListSet
    }

    private fun getExcludedApps(): ArrayList<String> {
        val appList = ArrayList<String>()
        // Returns a copy, so callers changing the list leave the cache untouched; a null cache
        // yields an empty list.
        selectedApps?.let { appList.addAll(it) }
        return appList
    }

    private fun getMapApps(): HashSet<String> {
        val startTime = System.currentTimeMillis()
        val excludedAppSet = HashSet<String>()
        val appStore = AppStore.Companion.getInstalledApps(getAbsContext()) as HashSet<String>
        for (app in appStore) {
            // Each installed app needs its own package-manager lookup, so the cost grows with the
            // number of installed apps, which the duration log records.
            if (isAppInMapCategory(app)) {
                excludedAppSet.add(app)
            }
        }
        val endTime = System.currentTimeMillis()
        Logger.verbose(tag, "getMapApps duration : ${endTime -startTime}")
        return excludedAppSet
    }

    private fun isAppInMapCategory(pkgName: String): Boolean {
        try {
            val packageInfo = getAbsContext().packageManager.getPackageInfo(pkgName, 0)
            // Only CATEGORY_MAPS counts; a package that cannot be found is logged and treated as
            // not a maps app.
            if (packageInfo?.applicationInfo?.category == ApplicationInfo.CATEGORY_MAPS) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(tag, e.message)
        }
        return false
    }

    private fun setExcludedApps(appList: ArrayList<String>) {
        selectedApps = HashSet(appList)
    }

    fun deleteAll() {
        try {
            getAbsContext().contentResolver.delete(DrivingAppsContract.contentUri, null, null)
        } catch (e: Exception) {
            Logger.error(tag, e.message)
        }
    }

    override fun deleteAppList() {
        selectedApps?.clear()
        selectedApps = null
    }

    fun getExcludedAppList(): HashSet<String> {
        val customizedAppList = getCustomizedAppList()
        val excludedAppList = getMapApps()
        val appSet = HashSet<String>()
        appSet.addAll(excludedAppList)

        // The result is the symmetric difference of the two sets: maps {A,B} with stored {B,C}
        // gives {A,C}.
        customizedAppList.forEach { elem ->
            if (excludedAppList.contains(elem)) {
                appSet.remove(elem)
            } else {
                appSet.add(elem)
            }
        }
        return appSet
    }

    fun getIncludedAppList(): HashSet<String> {
        val startTime = System.currentTimeMillis()
        val appSet = HashSet<String>()
        val customizedAppList = getCustomizedAppList()
        // The result is the complement of the excluded list over getAllAppList: a maps app is
        // included only if it is stored, and a non-maps app unless it is stored. For example, with
        // maps {A,B}, stored {A} and non-maps D, the result is A and D.
        for(app in getAllAppList()) {
            if (isAppInMapCategory(app)) {
                if (customizedAppList.contains(app)) {
                    appSet.add(app)
                }
            } else {
                if (!customizedAppList.contains(app)) {
                    appSet.add(app)
                }
            }
        }
        val endTime = System.currentTimeMillis()
        Logger.verbose(tag, "getIncludedAppList duration : ${endTime -startTime}")
        return appSet
    }

    override fun getTargetAppList(): ArrayList<String> {
        // The cache is computed only on the first call or after deleteAppList; later calls reuse
        // it even if the stored rows have changed.
        if (selectedApps == null) {
            selectedApps = HashSet(getExcludedAppList())
        }
        return getExcludedApps()
    }

    fun insertApp(packageName: String?) {
        // A null name is logged and skipped, so no row without a package is inserted.
        if (packageName == null) {
            Logger.info(tag, "packageName is null")
            return
        }

        val values = ContentValues()
        values.put("appPkgName", packageName)

        try {
            val uri = getAbsContext().contentResolver.insert(DrivingAppsContract.contentUri, values)
            Logger.info(tag, "res=$uri")
        } catch (e: Exception) {
            Logger.error(tag, e.message)
        }
    }

    fun onDone() {
        // Remove all records from DB
        deleteAll()

        // Calculate excluded apps
        val excludedApps = getExcludedApps()

        // get list of map apps
        val mapCategoryApps = getMapApps()

        // merge lists
        val mergedAppList = HashSet<String>()
        mergedAppList.addAll(mapCategoryApps)
        // This is the reverse of getExcludedAppList's toggle, so reading back gives the selection
        // again while the maps apps stay the same: selection {A,C} with maps {A,B} stores {B,C},
        // and {A,B} toggled by {B,C} gives {A,C}.
        excludedApps.forEach {
            if (mapCategoryApps.contains(it)) {
                mergedAppList.remove(it)
            } else {
                mergedAppList.add(it)
            }
        }

        // insert merged apps in DB
        mergedAppList.forEach {
            insertApp(it)
        }

        // Analytics
        val excludedAppArray = excludedApps.toTypedArray()
        // The logged array is the selection itself, not the stored rows.
        AnalyticsLogger.Companion.logCustomDimen(excludedAppArray, excludedAppArray) {
            CustomDimension(EventId.EVENT_APP_SELECT_DONE, EventDetail.DETAIL_APP_SELECT_LIST)
        }
    }

    override fun updateAppList(appList: ArrayList<String>) {
        // Only the shared cache is replaced, as a deduplicated copy; nothing reaches the provider
        // until onDone.
        setExcludedApps(appList)
    }
}
