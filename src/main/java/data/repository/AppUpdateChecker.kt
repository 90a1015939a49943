package data.repository

import android.provider.Settings
import android.text.format.DateUtils.DAY_IN_MILLIS
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import app.persistence.AppUpdateKey
import app.logging2.LogHelper

/**
 * Checks whether an app update is available
 */
class AppUpdateChecker(
  private val connectionSettingsRepository: ConnectionSettingsRepository,
  private val ignoreNSchedule: Boolean // when true, the stored result may be reused within the schedule
) : suspend (CoroutineScope) -> Int {
  private val settingsRepository = connectionSettingsRepository.settingsRepository
  private val usageRepository = connectionSettingsRepository.usageRepository
  private val context = connectionSettingsRepository.context
  private val remoteDataSource = connectionSettingsRepository.remoteDataSource

  /**
   * Can go negative if the wall clock moved back since the last check, and a negative value never
   * reaches a day.
   */
  private var elapsedTimeMillis = 0L
  private var currVersion: String? = null

  /**
   * Kept between calls but overwritten on every invoke.
   */
  private var result = 0 // result to return

  // Rules of update check
  // 1. Check anyway if ignoreNSchedule is false
  // 2. Check anyway if last check is made 24 hours ago or more
  // 3. Check anyway if the current version differs from the last checked one
  // 4. Otherwise return the stored result without checking
  override suspend fun invoke(scope: CoroutineScope): Int {
    Logger.log("++ checkAppUpdateAvailable()")

    // Check conditions to do the update
    elapsedTimeMillis = System.currentTimeMillis() -
      (settingsRepository.loadValue(AppUpdateKey.CHECK_TIME) as Number).toLong()
    currVersion = usageRepository.getVersionName(context.packageName)
    val lastCheckedVersion =
      settingsRepository.loadValue<String>(AppUpdateKey.LAST_CHECK_VERSION)
    // Example: last check at 10:00, now 11:00 the next day gives 25 h, which is at least
    // DAY_IN_MILLIS (86,400,000 ms), so the server is asked again.
    val doCheckUpdate =
      !ignoreNSchedule // check without looking at the schedule
        || elapsedTimeMillis >= DAY_IN_MILLIS // Check anyway if 24 hrs passed
        || currVersion != lastCheckedVersion // Check anyway if version changed

    if (!doCheckUpdate) {
      // Show previous result if check interval is not passed
      when (settingsRepository.observe<Boolean>(AppUpdateKey.IS_UPDATE_AVAILABLE).first()) {
        true -> {
          // The same value that sets the stored flag after a server check, so a skipped check
          // reports as if the last one had been repeated.
          result = 2
          Logger.log("-- checkAppUpdateAvailable(): return previous value")
        }
        false -> {
          // Reported when the check was skipped and the last stored answer was no update.
          result = -2
          Logger.log("-- checkAppUpdateAvailable(): need interval")
        }
      }
      return result
    }

    // Update is false until the check is done
    settingsRepository.write(AppUpdateKey.IS_UPDATE_AVAILABLE, false)

    // Fetch the account info and the device id at the same time
    val samsungAccountDeferred = scope.async {
      connectionSettingsRepository.samsungAccountRepository.getSamsungAccountAccessToken(false)
    }
    val tokenDeferred =
      scope.async { connectionSettingsRepository.usageEventRepository.resolveOaId() }
    val samsungAccountResult = samsungAccountDeferred.await()
    val accountInfo: SamsungAccountInfoModel? =
      if (samsungAccountResult.isSuccess) samsungAccountResult.value as SamsungAccountInfoModel? else null
    // A failed account lookup is not an error here; the request goes out with "NONE" as the
    // country.
    val countryCode = accountInfo?.countryCode ?: "NONE"

    val tokenResult = tokenDeferred.await()
    // Falls back to the device's android_id, then to an empty string, so the request never gets a
    // null token.
    val token = tokenResult.value as String?
      ?: Settings.Secure.getString(context.contentResolver, "android_id")
      ?: ""

    // get the response from the server whether an update of the application is available
    result = remoteDataSource.getAppUpdateCheckResult(countryCode, token)

    // Only 2 counts as available; any other server value stores false.
    val showResult = result == 2
    settingsRepository
      .write(AppUpdateKey.IS_UPDATE_AVAILABLE, showResult)

    // Save the latest check time and version
    settingsRepository.write(AppUpdateKey.CHECK_TIME, System.currentTimeMillis())
    // The version is read again at write time, and rule 3 compares against this value on the next
    // call.
    settingsRepository.write(AppUpdateKey.LAST_CHECK_VERSION, usageRepository.getVersionName(context.packageName))
    Logger.log("-- checkAppUpdateAvailable(): result = $result")
    return result
  }
}

/** The update check's log, under its own tag. */
private object Logger {
  fun log(msg: String) = LogHelper.debugTagged("AppUpdateChecker", msg)
}
