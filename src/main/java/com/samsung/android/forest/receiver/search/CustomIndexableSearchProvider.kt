package com.samsung.android.forest.receiver.search

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.MatrixCursor

import com.samsung.android.forest.R
import com.samsung.android.settings.search.provider.SecSearchIndexablesProvider

import dagger.hilt.EntryPoints

import kotlinx.coroutines.runBlocking

import app.reset.SettingsSearchIndex

import entrypoint.LiteQualifier

import userinfo.UserInfoProvider

import indexing.ProviderColumns

import app.logging2.LogHelper

import app.di4.AppComponent

import app.bridge.AppBridge

import app.service.ServiceHub

import app.apptimer2.MultiPurposeAdapter

import app.pkg.usecase.GetPkgNameUseCase

import app.restriction2.AppRatingEligibility
import app.restriction2.RestrictionHolder

import app.settings2.RepositoryWrapper

import usermanager.UserManagerWrapper

import java.util.Locale

/**
 * Backs the settings search index: non-indexable keys, raw data, XML resources and a fingerprint.
 * Data comes from the SettingsSearchIndex built in onCreate.
 */
class CustomIndexableSearchProvider : SecSearchIndexablesProvider() {

  /**
   * Assigned only in onCreate, and only when a context and an application context are present.
   */
  lateinit var provider: SettingsSearchIndex

  companion object {
    private const val TAG = "CustomIndexableSearchProvider"
  }

  // Non-indexable keys
  @SuppressLint("Range")
  override fun d(): Cursor {
    val nonIndexableKeys = MatrixCursor(ProviderColumns.NON_INDEXABLE_KEYS)
    // Without a context the result is an empty cursor that still carries the column names.
    if (context == null) return nonIndexableKeys

    return try {
      // runBlocking makes the calling thread wait until the index has filled the cursor.
      runBlocking {
        provider.addNonIndexableKeys(nonIndexableKeys)
      }
    } catch (e: Throwable) {
      LogHelper.errorTagged(TAG, "Exception in queryNonIndexableKeys: ${e.message}")
      nonIndexableKeys
    }
  }

  // Raw data
  @SuppressLint("Range")
  override fun e(): Cursor {
    val rawCusor = MatrixCursor(ProviderColumns.RAW_DATA)
    if (context == null) return rawCusor

    return try {
      runBlocking {
        provider.addRawData(rawCusor)
      }
    } catch (e: Throwable) {
      LogHelper.errorTagged(TAG, "Exception in queryRawData: ${e.message}")
      rawCusor
    }
  }

  // XML resources
  override fun f(): MatrixCursor {
    val matrixCursor = MatrixCursor(ProviderColumns.XML_RESOURCES)

    val packageName = provider.context.packageName
    val classResource = "com.samsung.android.forest.ui.settings.SettingActivity"
    // One row per settings XML, each opening SettingActivity through the OPEN_SETTING action.
    for (resId in listOf(R.xml.setting_option, R.xml.setting_extra_option)) {
      // Seven slots, one per column of ProviderColumns.XML_RESOURCES; slots 0 and 3 stay null.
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
  override fun g(): String {
    // Returns an empty string when there is no context or a lookup throws.
    val ctx = context
    if (ctx == null) {
      LogHelper.errorTagged(TAG, "secQueryGetFingerprint: context is null")
      return ""
    }
    return try {
      val versionName = provider.pcPinHolder.packageInfo.getVersionName(ctx.packageName)
      val language = Locale.getDefault().toString()
      LogHelper.infoTagged(TAG, "secQueryGetFingerprint :$language")
      "$versionName$language"
    } catch (e: Exception) {
      LogHelper.errorTagged(TAG, e.toString())
      ""
    }
  }

  override fun onCreate(): Boolean {
    // Returning false leaves provider unassigned.
    val mContext = context ?: return false
    val safeContext = mContext.applicationContext ?: return false

    val hiltEntryPoint = EntryPoints.get(
      safeContext,
      LiteQualifier::class.java,
    ) as AppComponent

    // Each provider get() call is passed to one wrapper. The numeric second arguments are passed
    // as they stand.
    provider = SettingsSearchIndex(
      context = hiltEntryPoint.appModule.context,
      userInfoRepository = UserInfoProvider.getInstance(),
      pcPinHolder = hiltEntryPoint.createFilterChain(),
      packageInfo = hiltEntryPoint.createHistoryRecorder(),
      secInfo = hiltEntryPoint.createGoalRecorder(),
      pm = hiltEntryPoint.createSyncTrigger(),
      spm = hiltEntryPoint.createLeaseDispatch(),
      pickupManager = ServiceHub(hiltEntryPoint.packageStateManagerProvider.get()),
      restrictionLocalStorage = MultiPurposeAdapter(hiltEntryPoint.minorModeRepositoryProvider.get()),
      driveManager = hiltEntryPoint.createUsageStore(),
      autoUnlockRepository = hiltEntryPoint.createPermissionGate(),
      restrictionManagerBridge = AppBridge(hiltEntryPoint.walkingEventRepositoryProvider.get()),
      highestT0Manager = AppRatingEligibility(hiltEntryPoint.walkingEventRepositoryProvider.get(), 1),
      vm = RestrictionHolder(hiltEntryPoint.walkingEventRepositoryProvider.get(), 1),
      nvi = hiltEntryPoint.createRateLimiter(),
      bridgeManager = hiltEntryPoint.createDriverState(),
      retentionManager = RestrictionHolder(hiltEntryPoint.walkingEventRepositoryProvider.get(), 0),
      reportDataRepository = hiltEntryPoint.createPageSync(),
      nlm = GetPkgNameUseCase(hiltEntryPoint.userProfileInfoProvider.get(), 1),
      silentLearningHelper = RepositoryWrapper(hiltEntryPoint.settingsRepositoryProvider.get(), 2),
      retentionOrchestrator = hiltEntryPoint.createNotifier(),
      dailyBreakPinHandler = hiltEntryPoint.createRetryPolicy(),
      learningRepository = hiltEntryPoint.createSchedulerBridge(),
      autoUnlockLocalStorage = UserManagerWrapper(hiltEntryPoint.minorModeRepositoryProvider.get(), 0),
      securityAppCacheLayer = hiltEntryPoint.createBootstrapper(),
    )
    return true
  }
}
