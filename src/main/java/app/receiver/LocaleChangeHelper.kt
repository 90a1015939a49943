package app.receiver

import android.content.Context
import android.content.Intent
import app.alarm.AlarmResetter
import app.core.IsEnabledChildFeatureUseCase
import app.logging2.LogHelper
import kotlinx.coroutines.CoroutineDispatcher
import repository.AppNotificationManager
import repository.PkgCacheRepository
import repository.SettingsRepository
import util.IntentUtils

/**
 * Brings locale-dependent state up to date when the locale differs from the stored one: app labels
 * are looked up again, notification channels get their names in the new language, alarms follow
 * the locale's first day of the week and widgets are redrawn. Channels and alarms are left alone
 * for child accounts, as the app's features are off for them.
 */
class LocaleChangeHelper(
    private val context: Context,
    val dispatcher: CoroutineDispatcher,
    private val childFeatureUseCase: IsEnabledChildFeatureUseCase,
    private val settingsRepository: SettingsRepository,
    private val notificationManager: AppNotificationManager,
    private val pkgCacheRepository: PkgCacheRepository,
    private val alarmResetter: AlarmResetter,
) {

    suspend fun updateLocale(locale: String) {
        val storedLocale: String? = settingsRepository.getLocale()
        if (storedLocale == locale) {
            return
        }
        LogHelper.infoTagged(TAG, "updateLocale(): $storedLocale -> $locale")
        settingsRepository.setLocale(locale)
        pkgCacheRepository.clearCache()
        if (!childFeatureUseCase.updateChildFeature(false)) {
            notificationManager.createAllNotificationChannels()
            alarmResetter.resetAlarms(null)
        }
        val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL").setPackage(context.packageName)
        IntentUtils.sendIntent(context, intent, intent)
    }

    private companion object {
        const val TAG = "LocaleChangeHelper"
    }
}
