package app.persistence

import kotlinx.coroutines.flow.Flow

/**
 * The app's settings store: typed values kept per key in the `persistence` table. A key
 * ([PkgInfo]) names its feature ([PkgInfo.getTitle]), its name ([PkgInfo.getId]), its value type
 * and its default. A key never written reads as its default.
 *
 * Values come back as the key's type ([preference.Category]): the type argument of [loadValue],
 * [read], [observe] and [getFlow] must match it, as `loadValue<Boolean>(FeatureKey.MDE_ENABLED)`.
 */
interface PersistenceDataSource {

    /** Reads the value stored under [key], or its default. */
    suspend fun <T> loadValue(key: PkgInfo): T

    /** Same as [loadValue]. */
    suspend fun <T> read(key: PkgInfo): T = loadValue(key)

    /** Stores [value] (as its text) under [key]. */
    suspend fun write(key: PkgInfo, value: Any?)

    /** Same as [write]. */
    suspend fun saveValue(key: PkgInfo, value: Any?) = write(key, value)

    /** Stores the default of [key], so it reads as if never written. */
    suspend fun saveDefault(key: PkgInfo)

    /** Deletes the row of [key]; it then reads as its default. */
    suspend fun remove(key: PkgInfo)

    /** Stores [value] under [key], or deletes the row of [key] when [value] is null. */
    suspend fun setOrRemove(key: PkgInfo, value: Any?) {
        if (value == null) remove(key) else write(key, value)
    }

    /** The value of [key] now and after every change of the `persistence` table. */
    fun <T> observe(key: PkgInfo): Flow<T>

    /** Same as [observe]. */
    fun <T> getFlow(key: PkgInfo): Flow<T> = observe(key)
}
