/*
 * Answers minor-mode and parental-control queries from two private fakes: package and component
 * facts go through its own FakePkgInfoRepository, while on/off flags are stored as text in a
 * FakeCommonRepository under the companion keys. Each set helper writes the same store its
 * matching query reads, so a test sets state first and then queries it.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.MinorModeRepository

class FakeRestrictionRepository : MinorModeRepository {

    private val fakePkgInfoRepository = FakePkgInfoRepository()
    private val fakeCommonRepository = FakeCommonRepository()

    /**
     * A default PkgData has userId 0, so after this call isFamilyLinkForParentInstalled returns
     * true.
     */
    fun setFamilyLinkForParentInstalled() {
        fakePkgInfoRepository.setPkgData(
            FakePkgInfoRepository.PkgData(pkgName = GOOGLE_PARENTAL_FOR_PARENTS_PACKAGE_NAME)
        )
    }

    fun isFamilyLinkForParentInstalled(): Boolean {
        return fakePkgInfoRepository.isPackageInstalledAsUser(GOOGLE_PARENTAL_FOR_PARENTS_PACKAGE_NAME, 0)
    }

    fun setFamilyLinkKidsSettingsEnabled(enabled: Boolean) {
        fakePkgInfoRepository.setComponentEnableState(GOOGLE_PARENTAL_FOR_KIDS_CLASS_NAME, enabled)
    }

    override fun isFamilyLinkKidsSettingsEnabled(): Boolean {
        // isComponentEnabled matches by substring, so any stored component whose name contains the
        // kids settings class name counts.
        return fakePkgInfoRepository.isComponentEnabled(GOOGLE_PARENTAL_FOR_KIDS_CLASS_NAME)
    }

    override fun isDeepLinkAvailable(action: String): Boolean {
        // Only these two exact action names report available; any other text, including case
        // variants, gives false.
        return action == "apprating" || action == "website"
    }

    override fun isMinorModePkgEnabled(): Boolean {
        return fakePkgInfoRepository.isPackageEnabled(PARENTAL_MINORMODE_PACKAGE)
    }

    /**
     * enabled follows installed unless given, so setMinorModePkgInstalled(true) stores an enabled
     * package; passing false removes the entry, which makes both isMinorModeInstalled and
     * isMinorModePkgEnabled false.
     */
    fun setMinorModePkgInstalled(installed: Boolean, enabled: Boolean = installed) {
        if (installed) {
            fakePkgInfoRepository.setPkgData(
                FakePkgInfoRepository.PkgData(
                    pkgName = PARENTAL_MINORMODE_PACKAGE,
                    enabled = enabled
                )
            )
        } else {
            fakePkgInfoRepository.unsetPkgData(PARENTAL_MINORMODE_PACKAGE)
        }
    }

    override fun isMinorModeInstalled(): Boolean {
        return fakePkgInfoRepository.isPackageInstalledAsUser(PARENTAL_MINORMODE_PACKAGE, 0)
    }

    override fun isMinorModeEnabled(): Boolean {
        // Reads the settings flag, not package state, so it needs setMinorModeEnabled separately
        // from setMinorModePkgInstalled; toBoolean yields true only for the text true, ignoring
        // case.
        return fakeCommonRepository.getData(SETTINGS_MINOR_MODE_KEY).toBoolean()
    }

    fun setMinorModeEnabled(enabled: Boolean) {
        fakeCommonRepository.setData(SETTINGS_MINOR_MODE_KEY, enabled.toString())
    }

    override suspend fun isChildAccountInternalFlag(): Boolean {
        return fakeCommonRepository.getData(INTERNAL_CHILD_FEATURE).toBoolean()
    }

    override suspend fun setChildAccountInternalFlag(newValue: Boolean) {
        fakeCommonRepository.setData(INTERNAL_CHILD_FEATURE, newValue.toString())
    }

    override suspend fun isAvailableSpcPin(): Boolean {
        // Mirrors isMinorWithoutAccount, so setMinorWithoutAccount controls both answers.
        return isMinorWithoutAccount()
    }

    override suspend fun isMinorWithoutAccount(): Boolean {
        return fakeCommonRepository.getData(MINOR_MODE_WITH_SPC).toBoolean()
    }

    fun setMinorWithoutAccount(isMinor: Boolean) {
        fakeCommonRepository.setData(MINOR_MODE_WITH_SPC, isMinor.toString())
    }

    override suspend fun isShowContentRestriction(): Boolean {
        return fakeCommonRepository.getData(STORE_CONTENT_RESTRICTION_FLAG).toBoolean()
    }

    suspend fun isSupportSPCGlobal(): Boolean {
        return true
    }

    override suspend fun isSupportStoreType(): Boolean {
        return true
    }

    fun setShowContentRestriction(show: Boolean) {
        fakeCommonRepository.setData(STORE_CONTENT_RESTRICTION_FLAG, show.toString())
    }

    companion object {
        const val SETTINGS_MINOR_MODE_KEY = "minors_mode_enabled"
        const val INTERNAL_CHILD_FEATURE = "is_child_account"
        const val MINOR_MODE_WITH_SPC = "minor_mode_with_spc"
        const val STORE_CONTENT_RESTRICTION_FLAG = "show_content_in_store"

        const val PARENTAL_MINORMODE_PACKAGE = "com.samsung.android.minormode"
        private const val GOOGLE_PARENTAL_PACKAGE = "com.google.android.gms"
        private const val GOOGLE_PARENTAL_FOR_KIDS_CLASS_NAME = "$GOOGLE_PARENTAL_PACKAGE.kids.settings.KidsSettingsActivity"
        private const val GOOGLE_PARENTAL_FOR_PARENTS_PACKAGE_NAME = "com.google.android.apps.kids.familylink"
    }
}
