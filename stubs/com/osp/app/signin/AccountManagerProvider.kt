// Stands in for the account app's account-manager provider (another app on the device, package
// com.osp.app.signin, authority com.samsung.android.samsungaccount.accountmanagerprovider) and keeps
// the account the device is signed in with, which the app's request service
// (com.msc.sa.service.RequestService) reads too. ContentResolver.call "getSamsungAccountId" answers the
// signed-in account's id (result_code 1 while signed out), "isChildAccount" whether it is a child's,
// both in result_message. Signing in is update() with the account's user_id (and cc, is_child_account):
// the account app then issues the account an access token and this device a registration id.
package com.osp.app.signin

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import java.util.UUID

class AccountManagerProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
        val account = account(context!!)
        val userId = account.getString(KEY_USER_ID, null)
        when {
            method != METHOD_ACCOUNT_ID && method != METHOD_IS_CHILD -> {
                putInt("result_code", 1)
                putString("result_message", "unknown method $method")
            }
            userId == null -> {
                putInt("result_code", 1)
                putString("result_message", "no account signed in")
            }
            else -> {
                putInt("result_code", 0)
                putString("result_message",
                    if (method == METHOD_ACCOUNT_ID) userId else account.getBoolean(KEY_IS_CHILD, false).toString())
            }
        }
    }

    /** Signs the account [KEY_USER_ID] in; answers 1, or 0 when no user id is given. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val userId = values?.getAsString(KEY_USER_ID) ?: return 0
        account(context!!).edit()
            .putString(KEY_USER_ID, userId)
            .putString(KEY_COUNTRY, values.getAsString(KEY_COUNTRY))
            .putBoolean(KEY_IS_CHILD, values.getAsString(KEY_IS_CHILD).toBoolean())
            .putString(KEY_ACCESS_TOKEN, UUID.randomUUID().toString())
            .putString(KEY_DEVICE_ID, UUID.randomUUID().toString())
            .apply()
        return 1
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(KEY_USER_ID)).apply { addRow(arrayOf(account(context!!).getString(KEY_USER_ID, null))) }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        const val AUTHORITY = "com.samsung.android.samsungaccount.accountmanagerprovider"
        const val PACKAGE = "com.osp.app.signin"
        @JvmField
        val URI: Uri = Uri.parse("content://$AUTHORITY")
        const val METHOD_ACCOUNT_ID = "getSamsungAccountId"
        const val METHOD_IS_CHILD = "isChildAccount"
        /** The account's fields, under the names the account app answers them by. */
        const val KEY_USER_ID = "user_id"
        const val KEY_COUNTRY = "cc"
        const val KEY_IS_CHILD = "is_child_account"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_DEVICE_ID = "device_registration_id"
        private const val PREFERENCES = "samsung_account"

        /** The signed-in account, as the account app keeps it. */
        fun account(context: Context): SharedPreferences = context.getSharedPreferences(PREFERENCES, 0)
    }
}
