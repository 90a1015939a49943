// Stands in for the parental-care app's settings provider (another app on the device, authority
// com.samsung.android.app.parentalcare.provider): it answers ContentResolver.call on
// content://<authority>/caresettings/* from the settings it stores itself — whether a parent set a
// passcode, which features the parental controls offer on this device, and the screen time state
// (limited, paused, blocked). Its screens (passcode request, passcode settings, parentalcare://
// links) are only named here: the host registers them so the app's intents resolve. The settings are written through update() (the parent's side of the
// app), read back through query(), and kept in the provider's own preferences file.
package com.samsung.android.app.parentalcare

import android.content.ContentProvider
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

class CareSettingsProvider : ContentProvider() {

    private val settings: SharedPreferences
        get() = context!!.getSharedPreferences(PREFERENCES, 0)

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle = when (method) {
        METHOD_PASSCODE_SET_UP ->
            if (settings.getString(KEY_PASSCODE, "").isNullOrEmpty()) result(RESULT_NOT_SET, "passcode is not set up")
            else result(RESULT_OK, "passcode is set up")
        METHOD_FEATURES -> result(RESULT_OK, "supported features").apply {
            putStringArrayList(KEY_PC_FEATURE, ArrayList(features()))
        }
        METHOD_SCREEN_TIME_STATE -> result(RESULT_OK, "screen time state").apply {
            for (key in STATE_KEYS) putBoolean(key, settings.getBoolean(key, false))
        }
        else -> result(RESULT_UNKNOWN_METHOD, "unknown method $method")
    }

    /**
     * Stores the given settings: [KEY_PASSCODE] (text, "" removes it), [KEY_FEATURES] (feature
     * names separated by '|') and the screen time states (booleans). Answers how many were stored.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val stored = values?.keySet()?.filter { it == KEY_PASSCODE || it == KEY_FEATURES || it in STATE_KEYS }.orEmpty()
        settings.edit().apply {
            for (key in stored) {
                when (key) {
                    KEY_PASSCODE -> putString(key, values!!.getAsString(key).orEmpty())
                    KEY_FEATURES -> putStringSet(key, values!!.getAsString(key).orEmpty().split('|').filter { it.isNotEmpty() }.toSet())
                    else -> putBoolean(key, values!!.getAsString(key).toBoolean())
                }
            }
        }.apply()
        return stored.size
    }

    /** The stored settings as rows of (key, value); the passcode itself is not given out. */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("key", "value")).apply {
            addRow(arrayOf(KEY_PASSCODE, if (settings.getString(KEY_PASSCODE, "").isNullOrEmpty()) "" else "set"))
            addRow(arrayOf(KEY_FEATURES, features().sorted().joinToString("|")))
            for (key in STATE_KEYS) addRow(arrayOf(key, settings.getBoolean(key, false).toString()))
        }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    private fun features(): Set<String> = settings.getStringSet(KEY_FEATURES, emptySet()).orEmpty()

    private fun result(code: Int, message: String) = Bundle().apply {
        putInt("result_code", code)
        putString("result_message", message)
    }

    companion object {
        const val AUTHORITY = "com.samsung.android.app.parentalcare.provider"
        const val PACKAGE = "com.samsung.android.app.parentalcare"
        @JvmField
        val CARE_SETTINGS: Uri = Uri.parse("content://$AUTHORITY/caresettings/*")

        /** The app's screens other apps open: asking for the passcode, its passcode settings, and its links. */
        const val ACTION_REQUEST_PASSCODE = "$PACKAGE.action.REQUEST_PASSCODE"
        const val ACTION_SETTINGS_PASSCODE = "$PACKAGE.action.SETTINGS_PASSCODE"
        const val LINK_SCHEME = "parentalcare"

        const val METHOD_PASSCODE_SET_UP = "GetIsPasscodeSetUp"
        const val METHOD_FEATURES = "GetSupportedFeatureList"
        const val METHOD_SCREEN_TIME_STATE = "GetScreenTimeState"

        const val KEY_PASSCODE = "passcode"
        const val KEY_FEATURES = "features"
        const val KEY_PC_FEATURE = "pc_feature"
        val STATE_KEYS = listOf("is_limited", "is_paused", "is_blocked")

        const val RESULT_OK = 0
        const val RESULT_NOT_SET = 1
        const val RESULT_UNKNOWN_METHOD = 2

        private const val PREFERENCES = "parentalcare_caresettings"
    }
}
