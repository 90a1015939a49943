/*
 * Each test opens the real DwbDatabase singleton under Robolectric, seeds the rows that foreign
 * keys need through the raw SQLite handle, then works through one DAO. It inserts entities, reads
 * them back by taking the first emission of a flow, and checks the row counts that update and
 * delete queries return. In usageEvents each step builds on the one before it, so every expected
 * timestamp and count follows from the earlier shifts and deletes.
 */
package app.dao

import android.content.Context
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The DAO queries the repositories run (usage events of this and other devices, widget settings)
 * against the real app database.
 */
@RunWith(RobolectricTestRunner::class)
class DaoQueriesTest {

    /**
     * A getter, so each access returns the application of the test currently running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private val me = DeviceSerial.MY_SERIAL
    /**
     * Serial 1 is the device row database() inserts, so events for it pass the device foreign key.
     */
    private val other = DeviceSerial(1)

    /**
     * Dropping the cached instance before each test makes database() open the database again
     * instead of reusing the previous test's.
     */
    @Before
    fun closeDatabase() = DwbDatabase.clearInstance()

    private fun database(): DwbDatabase = DwbDatabase.getInstance(context).also { db ->
        // Events name a known package and device (foreign keys are on).
        db.openHelper.writableDatabase.apply {
            execSQL("INSERT INTO foundPackages(name, categoryId) VALUES ('com.a', 1), ('com.b', 2)")
            execSQL("INSERT INTO device(serial, id, modelName, deviceName, zoneId, pushToken) VALUES (1, 'r', 'm', 'd', 'UTC', 't')")
        }
    }

    @Test
    fun usageEvents() = runBlocking {
        val dao = database().usageEventsDao()
        // Two events for this device at 1000 and 2000 ms and one for the other device at 3000 ms,
        // so every query below must filter by serial.
        dao.insertUsageEvents(
            listOf(
                UsageEventsEntity(null, 1000L, 1, 0, "com.a", me.value),
                UsageEventsEntity(null, 2000L, 2, 0, "com.a", me.value),
                UsageEventsEntity(null, 3000L, 1, 0, "com.b", other.value),
            )
        )
        // The window 0..5000 covers all three timestamps, so only the serial filter keeps 3000
        // out.
        assertEquals(listOf(1000L, 2000L), dao.observeTimeframe(me, 0L, 5000L).first().map { it.timeStamp })
        assertEquals(2000L, dao.getLastEventTime(me).first()?.toEpochMillisInstant())
        assertTrue(dao.hasRemoteData(me))

        // Adds 100 ms to this device's events only: 1000 becomes 1100 and 2000 becomes 2100.
        dao.shiftTimestamp(me, 100L)
        assertEquals(listOf(1100L, 2100L), dao.observeTimeframe(me, 0L, 5000L).first().map { it.timeStamp })
        // From 1000 (inclusive) to 2000 (exclusive): the event at 1100.
        assertEquals(1, dao.deleteWithinRange(me, 1000L, 2000L))

        assertEquals(1, dao.clearRemoteData(me))
        assertFalse(dao.hasRemoteData(me))
        assertEquals(1, dao.deleteAllBy(me))
        assertNull(dao.getLastEventTime(me).first())
    }

    @Test
    fun widgetSettings() = runBlocking {
        val dao = database().widgetSettingDao()
        // A null id lets the database assign the key; uniqueId 7 is what the lookups and the
        // delete below match on.
        dao.insert(WidgetSettingEntity(null, uniqueId = 7, shapeIndex = 1, colorMode = 0, alpha = 50))
        val stored = dao.getWidgetSetting(7).first()!!
        assertEquals(50, stored.alpha)

        // copy keeps the stored row's generated id, so the update rewrites that row rather than
        // adding one.
        dao.update(stored.copy(alpha = 80))
        assertEquals(80, dao.getWidgetSetting(7).first()!!.alpha)

        assertEquals(1, dao.deleteWidgetSetting(7))
        assertNull(dao.getWidgetSetting(7).first())
    }

    @Test
    fun insertEntityStoresANewWidgetSetting() = runBlocking {
        val dao = database().widgetSettingDao()
        dao.insertEntity(WidgetSettingEntity(null, uniqueId = 8, alpha = 40))
        assertEquals(40, dao.getWidgetSetting(8).first()?.alpha)
    }

    @Test
    fun insertEntityStoresANewDevice() = runBlocking {
        val dao = database().namedTableDao()
        dao.insertEntity(DeviceEntity(2, "tab", "m", "Tab", "UTC", "t2"))
        assertEquals("Tab", dao.getAll().firstOrNull { it.serial == 2 }?.deviceName)
    }
}
