package app.persistence

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app database opens (schema created and validated by Room), and the settings store writes,
 * reads back, observes and resets values of the `persistence` table.
 */
@RunWith(RobolectricTestRunner::class)
class PersistenceStoreTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun writesAndReadsSettings() = runBlocking {
        val db = DwbDatabase.getInstance(context)
        val store = PersistenceCache(db.persistenceDao())

        // A key never written reads as its default.
        assertEquals(false, store.loadValue<Boolean>(FeatureKey.MDE_ENABLED))
        assertEquals("https://api.backend.example", store.loadValue<String>(AccountKey.DWB_API))

        store.write(FeatureKey.MDE_ENABLED, true)
        store.write(AccountKey.FULL_SYNC_TIMESTAMP, 1234L)
        store.write(SettingKey.INSIGHT_INDEX, 3)

        // A second store has no cache, so these reads come from the table.
        val fresh = PersistenceCache(db.persistenceDao())
        assertEquals(true, fresh.loadValue<Boolean>(FeatureKey.MDE_ENABLED))
        assertEquals(1234L, fresh.loadValue<Long>(AccountKey.FULL_SYNC_TIMESTAMP))
        assertEquals(3, fresh.loadValue<Int>(SettingKey.INSIGHT_INDEX))

        // Updating an existing row, then observing it.
        fresh.write(SettingKey.INSIGHT_INDEX, 5)
        assertEquals(5, PersistenceCache(db.persistenceDao()).loadValue<Int>(SettingKey.INSIGHT_INDEX))
        assertEquals(5, fresh.observe<Int>(SettingKey.INSIGHT_INDEX).first { it == 5 })

        // Back to the default, by writing it or by removing the row.
        fresh.saveDefault(FeatureKey.MDE_ENABLED)
        assertEquals(false, PersistenceCache(db.persistenceDao()).loadValue<Boolean>(FeatureKey.MDE_ENABLED))
        fresh.remove(AccountKey.FULL_SYNC_TIMESTAMP)
        assertEquals(0L, PersistenceCache(db.persistenceDao()).loadValue<Long>(AccountKey.FULL_SYNC_TIMESTAMP))
    }

    /** Two parts of the app may store the same new key at once (the push token's two listeners). */
    @Test
    fun concurrentFirstWritesOfAKeyAllSucceed() = runBlocking {
        val store = PersistenceCache(DwbDatabase.getInstance(context).persistenceDao())
        store.remove(DeviceKey.IS_LOCAL_CHANGED)
        (1..20).map { async(Dispatchers.IO) { store.write(DeviceKey.IS_LOCAL_CHANGED, true) } }.awaitAll()
        assertEquals(true, PersistenceCache(DwbDatabase.getInstance(context).persistenceDao()).loadValue<Boolean>(DeviceKey.IS_LOCAL_CHANGED))
    }

    @Test
    fun daoWritesAndReadsRows() = runBlocking {
        val db = DwbDatabase.getInstance(context)
        val dao = db.widgetSettingDao()
        dao.insertAll(listOf(WidgetSettingEntity(null, 7, 1, 2, 75, "widget.Provider")))
        val rows = dao.getAll() as List<WidgetSettingEntity>
        assertEquals(1, rows.size)
        assertEquals(7, rows[0].uniqueId)
        assertEquals("widget.Provider", rows[0].componentName)
    }
}
