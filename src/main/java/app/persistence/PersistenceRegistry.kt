package app.persistence

import java.util.LinkedHashMap

// Maps the title of each key group to all keys of that group
val PersistenceRegistry: LinkedHashMap<String, Array<PkgInfo>> = listOf<List<PkgInfo>>(
    SettingKey.entries,
    RestoreKey.entries,
    FeatureKey.entries,
    LocalChangeFlag.entries,
    AccountKey.entries,
    PersistenceKey.entries,
    UsagePermissionType.entries,
    PersistenceKey3.entries,
    AppTimerDao.entries,
    PersistenceKey4.entries,
    PersistenceKey5.entries,
    PersistenceKey6.entries,
    PersistenceKey7.entries,
    PersistenceKey2.entries,
    PersistenceKey8.entries,
    PersistenceKey9.entries,
    PersistenceKey10.entries,
    PersistenceKey11.entries,
    PersistenceKey12.entries,
).associateTo(LinkedHashMap()) { entries ->
    entries[0].title to entries.toTypedArray()
}
