/*
 * Suspend extension checks on SettingsSearchIndex that combine caller flags with device, persisted
 * and repository state into gate decisions.
 */
package app.reset

import app.cache.DeviceInfo
import app.persistence.FeatureKey

suspend fun SettingsSearchIndex.isMdeGateClosed(requested: Boolean, confirmed: Boolean, blocked: Boolean): Boolean {
    if (DeviceInfo.isHighMemoryKorea(this.context)) {
        return false
    }

    val mdeEnabled = this.persistence.loadValue<Boolean>(FeatureKey.MDE_ENABLED)
    // With the stored flag false, requested=true, confirmed=true and blocked=false give false,
    // while blocked=true gives true.
    return !(mdeEnabled || (requested && confirmed && !blocked))
}

suspend fun SettingsSearchIndex.isRatingPromptAllowed(bypassed: Boolean, overridden: Boolean, excluded: Boolean): Boolean {
    if (bypassed || overridden || excluded) {
        return true
    }

    val eligible = this.appRatingEligibility.isAppRatingEligible()
    // Any true flag returns before the repository calls; otherwise eligibility or the "website"
    // deep link makes the result false.
    return !(eligible || this.minorModeRepository.isDeepLinkAvailable("website"))
}
