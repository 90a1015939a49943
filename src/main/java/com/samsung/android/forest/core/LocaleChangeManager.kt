/*
 * A content provider that serves no data: its query, type, insert, delete and update calls return
 * null or 0, so it only hooks process start and configuration changes. On creation and whenever
 * the primary locale changes, updateAllChannels runs. For non-child accounts it re-applies
 * localized names and descriptions to existing notification channels and refreshes alarm modules;
 * LocaleUpdater runs in either case.
 */
package com.samsung.android.forest.core

import notification.NotificationHelper
import childaccount.AccountChecker
import log.Logger
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.util.Log
import java.util.Locale
import apps.LocaleUpdater
import modules.AlarmModules

class LocaleChangeManager : ContentProvider() {

    val tag = "LocaleChangeManager"
    /**
     * Null until onCreate; while null, configuration changes update nothing.
     */
    var currentLocale: Locale? = null

    override fun onCreate(): Boolean {
        currentLocale = Locale.getDefault()
        Logger.i(tag, "onCreate : $currentLocale")
        updateAllChannels()
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the first locale in the list is compared. A switch from en_US to ko_KR triggers the
        // update, while a rotation that keeps en_US does not.
        val newLocale = newConfig.locales[0]
        Logger.i(tag, "cur : ${currentLocale ?: ""}, new : $newLocale")
        currentLocale?.let {
            if (!it.equals(newLocale)) {
                currentLocale = newLocale

                updateAllChannels()
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0


    fun updateAllChannels() {
        context?.applicationContext?.let {
            if (!AccountChecker.checkChildAccount(it)) {
                // Channels for which NotificationHelper has no labels are left alone. Calling
                // createNotificationChannel with an existing id updates that channel's name and
                // description in place.
                Log.d("a", "updateAllChannels")
                (it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                        ?.let { manager ->
                            manager.notificationChannels?.forEach { channel ->
                                NotificationHelper.getChannelLabels(channel.id)?.let { labels ->
                                    // Update name
                                    channel.name = it.getString(labels.first)

                                    // Update description if provided
                                    if (labels.second != -1) {
                                        // A second label of -1 leaves the description unchanged,
                                        // so labels (nameRes, -1) update only the name.
                                        channel.description = it.getString(labels.second)
                                    }

                                    // Save updated channel
                                    manager.createNotificationChannel(channel)
                                }
                            }
                        }

                AlarmModules.refresh(it)
            }

            // Runs for child accounts too, outside the child check.
            LocaleUpdater().update(it)
        }
    }
}
