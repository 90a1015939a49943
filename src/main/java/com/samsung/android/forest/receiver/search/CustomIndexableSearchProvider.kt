/*
 * Serves the system settings search with cursors: keys to exclude from the index and raw rows,
 * both filled by KeyRowsLoader, plus two XML resource rows and a fingerprint string. onCreate gets
 * the app's dependencies through the Hilt entry point and builds the SettingsSearchIndex kept in
 * provider. queryXmlResources and secQueryGetFingerprint read provider, so they need onCreate to
 * have run to its end. The two loader queries return an empty cursor when there is no context, and
 * the cursor built so far when loading throws.
 */
package com.samsung.android.forest.receiver.search

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.MatrixCursor

import com.samsung.android.forest.R
import com.samsung.android.settings.search.provider.SecSearchIndexablesProvider

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import app.reset.SettingsSearchIndex

import android.provider.SearchIndexablesContract
import app.reset.KeyRowsLoader

import app.logging2.LogHelper

import app.di4.AppComponent

import app.persistence.PersistenceDataSource

import app.restriction2.AppRatingEligibility

import repository.MdeRegistrationRepository
import repository.MinorModeRepository
import repository.PackageStateManager
import repository.SamsungAccountRepository
import repository.SettingsRepository
import repository.UserProfileInfo
import repository.WalkingEventRepository

import java.util.Locale

class CustomIndexableSearchProvider : SecSearchIndexablesProvider() {

  /**
   * Assigned only at the end of onCreate; if onCreate returns false early it stays unset, and any
   * read then throws UninitializedPropertyAccessException.
   */
  lateinit var provider: SettingsSearchIndex

  companion object {
    private const val TAG = "CustomIndexableSearchProvider"
  }

  // Non-indexable keys
  @SuppressLint("Range")
  override fun queryNonIndexableKeys(projection: Array<String>?): Cursor {
    // Columns come from NON_INDEXABLES_KEYS_COLUMNS, so even the empty cursor returned on failure
    // has the layout the search side expects.
    val nonIndexableKeys = MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS)
    if (context == null) return nonIndexableKeys

    return try {
      // runBlocking holds the calling thread until the loader suspends no more, and its result
      // becomes this query's cursor; catching Throwable turns any failure, including Errors, into
      // the same cursor with whatever rows were added before it.
      runBlocking {
        KeyRowsLoader(this@CustomIndexableSearchProvider, nonIndexableKeys).loadNonIndexableKeys()
      }
    } catch (e: Throwable) {
      LogHelper.errorTagged(TAG, "Exception in queryNonIndexableKeys: ${e.message}")
      nonIndexableKeys
    }
  }

  // Raw data
  @SuppressLint("Range")
  override fun queryRawData(projection: Array<String>?): Cursor {
    val rawCusor = MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS)
    if (context == null) return rawCusor

    return try {
      runBlocking {
        // Same pattern as the non-indexable query, with loadAll filling rows in the raw columns.
        KeyRowsLoader(this@CustomIndexableSearchProvider, rawCusor).loadAll()
      }
    } catch (e: Throwable) {
      LogHelper.errorTagged(TAG, "Exception in queryRawData: ${e.message}")
      rawCusor
    }
  }

  // XML resources
  override fun queryXmlResources(projection: Array<String>?): MatrixCursor {
    val matrixCursor = MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS)

    val packageName = provider.context.packageName
    val classResource = "com.samsung.android.forest.ui.settings.SettingActivity"
    // One row per XML resource, so two rows result, both opening the same activity class through
    // the OPEN_SETTING action.
    for (resId in listOf(R.xml.setting_option, R.xml.setting_extra_option)) {
      // Positions follow INDEXABLES_XML_RES_COLUMNS: resource id at 1, class name at 2, intent
      // action at 4, target package at 5 and target class at 6, while 0 and 3 stay null.
      val array = arrayOfNulls<Any>(7)
      array[1] = resId
      array[2] = classResource
      array[4] = "com.samsung.android.forest.OPEN_SETTING"
      array[5] = packageName
      array[6] = classResource
      matrixCursor.addRow(array)
    }
    return matrixCursor
  }

  // Fingerprint: app version name followed by the current locale
  override fun secQueryGetFingerprint(): String {
    val ctx = context
    if (ctx == null) {
      LogHelper.errorTagged(TAG, "secQueryGetFingerprint: context is null")
      return ""
    }
    return try {
      val versionName = provider.packageStateManager.getVersionName(ctx.packageName)
      val language = Locale.getDefault().toString()
      LogHelper.infoTagged(TAG, "secQueryGetFingerprint :$language")
      "$versionName$language"
    } catch (e: Exception) {
      LogHelper.errorTagged(TAG, e.toString())
      ""
    }
  }

  override fun onCreate(): Boolean {
    // Returning false here leaves provider unset, which the XML and fingerprint queries need.
    val mContext = context ?: return false
    val safeContext = mContext.applicationContext ?: return false

    val hiltEntryPoint = EntryPointAccessors.fromApplication(safeContext, AppComponent::class.java)

    // Each repository comes from its scoped provider, so the index shares them with the app.
    val minorModeRepository = hiltEntryPoint.minorModeRepositoryProvider.get() as MinorModeRepository
    // The one minorModeRepository instance goes both straight into the index and into
    // AppRatingEligibility; each cast throws ClassCastException if a provider yields a different
    // type.
    provider = SettingsSearchIndex(
      context = hiltEntryPoint.appModule.context,
      userInfo = Dispatchers.IO,
      profileInfo = hiltEntryPoint.userProfileInfoProvider.get() as UserProfileInfo,
      minorModeRepository = minorModeRepository,
      accountRepository = hiltEntryPoint.samsungAccountRepositoryProvider.get() as SamsungAccountRepository,
      searchConfig = hiltEntryPoint.createUsageStore(),
      settingsRepository = hiltEntryPoint.settingsRepositoryProvider.get() as SettingsRepository,
      packageStateManager = hiltEntryPoint.packageStateManagerProvider.get() as PackageStateManager,
      walkingEventRepository = hiltEntryPoint.walkingEventRepositoryProvider.get() as WalkingEventRepository,
      volumeSupport = hiltEntryPoint.createDriverState(),
      appRatingEligibility = AppRatingEligibility(minorModeRepository),
      mdeRegistrationRepository = hiltEntryPoint.mdeRegistrationRepositoryProvider.get() as MdeRegistrationRepository,
      persistence = hiltEntryPoint.persistenceDataSourceProvider.get() as PersistenceDataSource,
    )
    return true
  }
}
