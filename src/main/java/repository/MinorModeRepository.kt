package repository

interface MinorModeRepository {
    suspend fun isAvailableSpcPin(): Boolean
    suspend fun isChildAccountInternalFlag(): Boolean
    fun isDeepLinkAvailable(action: String): Boolean
    fun isFamilyLinkKidsSettingsEnabled(): Boolean
    /**
     * Enabled, installed and package-enabled are three separate checks, and all are synchronous.
     */
    fun isMinorModeEnabled(): Boolean
    fun isMinorModeInstalled(): Boolean
    fun isMinorModePkgEnabled(): Boolean

    /**
     * The account-dependent checks take a continuation.
     */
    suspend fun isMinorWithoutAccount(): Boolean

    suspend fun isShowContentRestriction(): Boolean

    suspend fun isSupportStoreType(): Boolean

    suspend fun setChildAccountInternalFlag(newValue: Boolean)
}
