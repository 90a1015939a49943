// Stands in for the account app's minor-information provider (another app on the device, package
// com.osp.app.signin, authority com.samsung.android.samsungaccount.minorinfoprovider; the app
// announces the provider's version in its "MinorInfoProvider" meta-data). ContentResolver.call
// "isMinor" answers whether the device's user is a minor, from the provider's own stored setting,
// written through update().
package com.osp.app.signin

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

class MinorInfoProvider : ContentProvider() {

    private val settings get() = context!!.getSharedPreferences(PREFERENCES, 0)

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
        if (method == METHOD_IS_MINOR) {
            putInt("result_code", 0)
            putString("result_message", "success")
            putString("result_value", settings.getBoolean(KEY_MINOR, false).toString())
        } else {
            putInt("result_code", 1)
            putString("result_message", "unknown method $method")
        }
    }

    /** Stores [KEY_MINOR]; answers how many settings were stored. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val minor = values?.getAsString(KEY_MINOR) ?: return 0
        settings.edit().putBoolean(KEY_MINOR, minor.toBoolean()).apply()
        return 1
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(KEY_MINOR)).apply { addRow(arrayOf(settings.getBoolean(KEY_MINOR, false).toString())) }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        const val AUTHORITY = "com.samsung.android.samsungaccount.minorinfoprovider"
        const val PACKAGE = "com.osp.app.signin"
        /** The meta-data of the account app that announces the provider's version. */
        const val META_VERSION = "MinorInfoProvider"
        @JvmField
        val URI: Uri = Uri.parse("content://$AUTHORITY")
        const val METHOD_IS_MINOR = "isMinor"
        const val KEY_MINOR = "minor"
        private const val PREFERENCES = "account_minor_info"
    }
}
