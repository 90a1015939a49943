// Stands in for the app store's settings provider (another app on the device, authority
// com.sec.android.app.samsungapps.provider): the store reports its client type (for example "ODC")
// through ContentResolver.call, under the method name its getType() gives for the settings URI. The
// client type is the store's own stored setting, written through update().
package com.sec.android.app.samsungapps

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

class StoreSettingsProvider : ContentProvider() {

    private val settings get() = context!!.getSharedPreferences(PREFERENCES, 0)

    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String? = if (uri.pathSegments == listOf("settings")) METHOD_SETTINGS else null

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? =
        if (method == METHOD_SETTINGS) Bundle().apply { putString(KEY_CLIENT_TYPE, settings.getString(KEY_CLIENT_TYPE, null)) } else null

    /** Stores [KEY_CLIENT_TYPE]; answers how many settings were stored. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val type = values?.getAsString(KEY_CLIENT_TYPE) ?: return 0
        settings.edit().putString(KEY_CLIENT_TYPE, type).apply()
        return 1
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(KEY_CLIENT_TYPE)).apply { addRow(arrayOf(settings.getString(KEY_CLIENT_TYPE, null))) }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        const val AUTHORITY = "com.sec.android.app.samsungapps.provider"
        const val PACKAGE = "com.sec.android.app.samsungapps"
        @JvmField
        val SETTINGS: Uri = Uri.parse("content://$AUTHORITY/settings")
        const val METHOD_SETTINGS = "getStoreSettings"
        const val KEY_CLIENT_TYPE = "clientType"
        private const val PREFERENCES = "store_settings"
    }
}
