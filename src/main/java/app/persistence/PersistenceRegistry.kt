/*
 * Builds, once, an insertion-ordered map from each key group's title, taken from its first entry,
 * to all entries of that group. An enum with no entries throws at entries[0]. A repeated title
 * keeps only the later group.
 */
package app.persistence

import java.util.LinkedHashMap

// Maps the title of each key group to all keys of that group
object PersistenceRegistry {
val registry: LinkedHashMap<String, Array<PkgInfo>> = listOf<List<PkgInfo>>(
    SettingKey.entries,
    RestoreKey.entries,
    FeatureKey.entries,
    LocalChangeFlag.entries,
    AccountKey.entries,
    PersistenceKey.entries,
    UsagePermissionType.entries,
    UsageKey.entries,
    AppTimerKey.entries,
    TimeKey.entries,
    FocusModeKey.entries,
    DrivingKeys.entries,
    WalkingPersistenceKey.entries,
    VolumeMonitorKey.entries,
    AppUpdateKey.entries,
    ZenRuleId.entries,
).associateTo(LinkedHashMap()) { entries ->
    entries[0].title to entries.toTypedArray()
}
}
