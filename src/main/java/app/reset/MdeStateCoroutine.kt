package app.reset

import app.cache.DeviceInfo
import app.persistence.FeatureKey
import app.persistence.PersistenceCache
import data.repository.ServerConfigurer

suspend fun SettingsSearchIndex.isMdeGateClosed(requested: Boolean, confirmed: Boolean, blocked: Boolean): Boolean {
    // Exempt devices report the gate open without reading the stored flag.
    if (DeviceInfo.isExempt(this.context)) {
        return false
    }

    val dataSource = (this.driveSettingsHolder.driveSettingsRepository as ServerConfigurer).persistenceDataSource as PersistenceCache
    val mdeEnabled = dataSource.loadValue(FeatureKey.MDE_ENABLED)
    // Open when MDE_ENABLED is stored true, or when requested and confirmed are true and blocked
    // is false.
    return !(mdeEnabled || (requested && confirmed && !blocked))
}

suspend fun SettingsSearchIndex.isRatingPromptAllowed(bypassed: Boolean, overridden: Boolean, excluded: Boolean): Boolean {
    if (bypassed || overridden || excluded) {
        return true
    }

    val eligible = this.accountChecker.isAppRatingEligible()
    return !(eligible || this.minorModeHolder.repository.isDeepLinkAvailable("website"))
}
