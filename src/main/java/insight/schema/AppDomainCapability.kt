package insight.schema

/**
 * What the suggestion service accepts of one app-domain schema type: target and lowest version,
 * the refused versions, the lowest One UI version that shows it, and whether it is switched off.
 */
data class AppDomainCapability(
    val versionTarget: Long,
    val versionMin: Long,
    val excludedVersions: List<Long>,
    val oneUiVersionMin: Long,
    val killSwitch: Boolean,
)
