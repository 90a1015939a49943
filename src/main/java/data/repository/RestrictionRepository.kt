package data.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.cache.DeviceInfo
import repository.MinorModeRepository
import app.forest.state.ParentalCareChecker
import app.forest.state.StateHolder
import app.logging2.LogHelper
import app.persistence.AccountKey
import app.persistence.PersistenceDataSource
import app.pkgdata.AppInfoProvider
import app.screentime.ScreenTimeRepository

/**
 * Combines package state, a secure setting, screen-time state and the velmelin repository into
 * yes/no checks; the CHINA region checks return false on other regions without querying packages.
 */
class RestrictionRepositoryImpl(
    private val context: Context,
    private val accountRepository: StateHolder,
    private val velmelinRepository: ParentalCareChecker,
    private val packageChecker: AppInfoProvider,
    private val accountStatusSource: PersistenceDataSource,
    private val screenTimeRepository: ScreenTimeRepository,
) : MinorModeRepository {

    /** 미성년 계정이면서 SPC 앱이 활성화되어 있는지 판별 **/
    override suspend fun isMinorWithoutAccount(): Boolean {
        // The package check runs only when isMinor() is true, because && short-circuits.
        return velmelinRepository.isMinor() && packageChecker.isAppEnabled(PACKAGE_NAME_SPCA)
    }

    /** 내장 미성년 모드가 활성화 되었는지 판별 **/
    override fun isMinorModeEnabled(): Boolean {
        // A missing setting reads as 0, so the mode counts as enabled only when the stored value
        // is exactly 1.
        return Settings.Secure.getInt(
            context.contentResolver, MINOR_MODE_ENABLED_KEY, 0
        ) == 1
    }

    /** 내장 중국 미성년 모드가 설치되었는지 판별 **/
    override fun isMinorModeInstalled(): Boolean {
        // Outside the CHINA region this returns false before the package lookup.
        return DeviceInfo.isRegion("CHINA") && packageChecker.isInstalledForUser(PACKAGE_NAME_MINOR_MODE, null)
    }

    /** 내장 중국 미성년 모드의 패키지를 사용하도록 설정했는지 판별 **/
    override fun isMinorModePkgEnabled(): Boolean {
        return DeviceInfo.isRegion("CHINA") && packageChecker.isAppEnabled(PACKAGE_NAME_MINOR_MODE)
    }

    /** SPC앱으로 이동하기 위한 deepLink가 지원되는지 판별 **/
    override fun isDeepLinkAvailable(screen: String): Boolean {
        // Resolution is attempted only while the SPC app is enabled; otherwise this is false.
        if (packageChecker.isAppEnabled(PACKAGE_NAME_SPCA)) {
            val intent = Intent(android.content.Intent.ACTION_VIEW)
                .setData(Uri.parse("parentalcare://launch?action=$screen"))
            // True when any activity can handle the view intent, since the intent names no
            // package.
            return intent.resolveActivity(packageChecker.packageManager) != null
        }
        return false
    }

    /** 지원되는 스토어 타입인지 판별 **/
    override suspend fun isSupportStoreType(): Boolean {
        return velmelinRepository.isOdcStore()
    }

    /**
     * GMS의 KidsSettingsActivity 컴포넌트와 GMS 패키지가 모두 활성화되어 있는지 판별.
     */
    override fun isFamilyLinkKidsSettingsEnabled(): Boolean {
        // Both values are computed and logged before combining, so the GMS package check and its
        // log line always run.
        val isKidsSettingEnabled = accountRepository.delegate.isComponentEnabled(
            PACKAGE_NAME_GMS,
            CLASS_NAME_KIDS_SETTINGS
        ).also { LogHelper.d("isKidsSettingEnabled ? $it") }
        val isGMSPackageEnabled =
            accountRepository.delegate.isAppEnabled(PACKAGE_NAME_GMS)
                .also { LogHelper.d("isGMSPackageEnabled ? $it") }

        return isKidsSettingEnabled && isGMSPackageEnabled
    }

    /** SPC 앱이 활성화된 경우에만 PIN 사용 가능 여부를 확인 **/
    override suspend fun isAvailableSpcPin(): Boolean {
        return packageChecker.isAppEnabled(PACKAGE_NAME_SPCA) && velmelinRepository.isPasscodeSetUp()
    }

    override suspend fun isChildAccountInternalFlag(): Boolean {
        return accountStatusSource.loadValue(AccountKey.IS_CHILD_ACCOUNT)
    }

    /** 기능이 지원되고, 스크린타임 제한 상태가 아니며, website 딥링크가 지원될 때만 노출 **/
    override suspend fun isShowContentRestriction(): Boolean {
        // The screen-time checks and deep-link lookup run only when hasDwbFeature() is true; any
        // of limited, paused or blocked hides the entry, as does an unresolvable website link.
        return velmelinRepository.hasDwbFeature() && !(screenTimeRepository.isLimited()
            || screenTimeRepository.isPaused()
            || screenTimeRepository.isBlocked()
            || !isDeepLinkAvailable("website"))
    }

    override suspend fun setChildAccountInternalFlag(set: Boolean) {
        accountStatusSource.setOrRemove(AccountKey.IS_CHILD_ACCOUNT, set)
    }

    companion object {
        const val MINOR_MODE_ENABLED_KEY = "minors_mode_enabled"

        const val PACKAGE_NAME_SPCA = "com.samsung.android.app.parentalcare"

        const val PACKAGE_NAME_GMS = "com.google.android.gms"
        const val CLASS_NAME_KIDS_SETTINGS =
            "com.google.android.gms.kids.settings.KidsSettingsActivity"

        const val PACKAGE_NAME_MINOR_MODE = "com.samsung.android.minormode"
    }
}
