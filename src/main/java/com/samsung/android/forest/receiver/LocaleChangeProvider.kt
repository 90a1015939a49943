/*
 * Uses a content provider with no data as an early hook that also hears configuration changes;
 * query, getType and insert return null, and delete and update return 0. At creation it builds a
 * LocaleChangeHelper from the app component and pushes the current default locale to it. Each
 * later configuration change pushes the first locale of the new configuration. Every push runs
 * updateLocale in a new coroutine scope on the helper's dispatcher, so neither callback waits for
 * the update.
 */
package com.samsung.android.forest.receiver

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import app.di4.AppComponent
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.receiver.LocaleChangeHelper
import app.logging2.LogHelper
import kotlinx.coroutines.Dispatchers
import repository.AppNotificationManager
import repository.PkgCacheRepository
import repository.SettingsRepository

class LocaleChangeProvider : ContentProvider() {

    /**
     * Set only in onCreate when a context exists; onConfigurationChanged reads it without a check,
     * so it must already be set when a configuration change arrives.
     */
    lateinit var localeChangeHelper: LocaleChangeHelper

    override fun onCreate(): Boolean {
        context?.let {
            val locale = Locale.getDefault()
            LogHelper.debugTagged("LocaleChangeProvider", "onCreate : $locale")
            // The application's component is the app component; a provider starts before the
            // application's onCreate, so this also builds the graph.
            val component = EntryPointAccessors.fromApplication(it, AppComponent::class.java)
            localeChangeHelper = LocaleChangeHelper(
                it.applicationContext,
                Dispatchers.IO,
                component.createUsageStore(),
                component.settingsRepositoryProvider.get() as SettingsRepository,
                component.notificationRepositoryProvider.get() as AppNotificationManager,
                component.pkgCacheRepositoryProvider.get() as PkgCacheRepository,
                component.createSnapshotBuilder()
            )
            // The locale is passed as its toString form, for example language and country joined
            // by an underscore as in en_US.
            val localeString = locale.toString()
            CoroutineScope(localeChangeHelper.dispatcher).launch {
                localeChangeHelper.updateLocale(localeString)
            }
        }

        // Reports success whether or not a context was present.
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // locales[0] is the top locale in the user's preference list; the others are not passed
        // on.
        newConfig.locales[0].let {
            LogHelper.debugTagged("LocaleChangeProvider", "new : $it")
            val localeString = it.toString()
            CoroutineScope(localeChangeHelper.dispatcher).launch {
                localeChangeHelper.updateLocale(localeString)
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?
    ): Uri? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int = 0
}
