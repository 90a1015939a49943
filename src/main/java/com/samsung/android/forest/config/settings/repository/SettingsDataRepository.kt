/*
 * Keeps a content-provider table of package names under the appPkgName column and reads it back,
 * keeping only the packages AppStore reports as installed. Writes go through insertApp one row at
 * a time, and deleteAppList clears the whole table. Every provider failure is logged and swallowed
 * rather than thrown, so callers get an empty or partial result instead of an exception.
 */
package com.samsung.android.forest.config.settings.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import apps.AppStore
import contract.AppPackageContract
import data.BaseRepository
import logging.Logger
import java.util.ArrayList
import java.util.HashSet

class SettingsDataRepository(context: Context) : BaseRepository(context) {

    private val tag = SettingsDataRepository::class.java.simpleName

    /**
     * Returns a fresh copy of the installed-only set, so the order follows HashSet iteration, not
     * row order in the table.
     */
    override fun getTargetAppList(): ArrayList<String> {
        return ArrayList(getExcludedAppList())
    }

    override fun updateAppList(appList: ArrayList<String>) {
        for (appName in appList) {
            insertApp(appName)
        }
    }

    override fun deleteAppList() {
        deleteAll()
    }

    fun onDone() {
    }

    private fun deleteAll() {
        try {
            val contentResolver = absContext.contentResolver
            contentResolver.delete(AppPackageContract.CONTENT_URI, null, null)
        } catch (e: Exception) {
            Logger.e(tag, e.message)
        }
    }

    private val packages: Set<String>
        get() = AppStore.instance[absContext].packageNames()

    /**
     * Example: the table holds a, b, a and the installed packages are a, c. The result is {a},
     * because uninstalled names are dropped and the set merges duplicate rows.
     */
    fun getExcludedAppList(): HashSet<String> {
        return HashSet<String>().also { selectedApps ->

            val installedApps = packages

            var cursor: Cursor? = null
            try {
                val contentResolver = absContext.contentResolver
                cursor =
                    contentResolver.query(AppPackageContract.CONTENT_URI, null, null, null, null)
                // Because also is inline, this returns the still-empty set straight out of
                // getExcludedAppList.
                if (cursor == null) return selectedApps
                while (cursor.moveToNext()) {
                    val appName = cursor.getString(cursor.getColumnIndex("appPkgName"))
                    if (installedApps.contains(appName)) {
                        selectedApps.add(appName)
                    }
                }
            } catch (e: Exception) {
                Logger.e(tag, e.message)
            }
            cursor?.close()
        }
    }

    private fun insertApp(packageName: String?) {
        // A null name is logged and skipped, so updateAppList keeps inserting the rest of the
        // list.
        if (packageName == null) {
            Logger.i(tag, "packageName is null")
            return
        }
        val values = ContentValues().also {
            it.put("appPkgName", packageName)
        }
        try {
            val contentResolver = absContext.contentResolver
            val res = contentResolver.insert(AppPackageContract.CONTENT_URI, values)
            // The logged value is the Uri the provider returns for the new row.
            Logger.i(tag, "res=$res")
        } catch (e: Exception) {
            Logger.e(tag, e.message)
        }
    }
}
