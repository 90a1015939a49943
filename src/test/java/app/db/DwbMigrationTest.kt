package app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A version-25 database (as the 23->24 and 24->25 steps leave it: packages referenced by pkgId,
 * timers without alarm lists, the retired tables still there) is migrated to 26 when the app
 * database opens, and Room accepts the result (its schema check runs right after the migration).
 */
@RunWith(RobolectricTestRunner::class)
class DwbMigrationTest {

    /**
     * A getter, so the database path always belongs to the application of the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000; it dates the seeded usage events
     * ten days and one day back.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Clearing the cached instance before the file is written makes getInstance open this test's
     * file and run the migrations, rather than hand back an already opened database.
     */
    @Before
    fun closeDatabase() = DwbDatabase.clearInstance()

    /**
     * version changes only the declared user_version and installedPkgs.iconUrl. At 25 the column
     * is NOT NULL with default 'about:blank' and the row stores that value; at any other version
     * it is plain TEXT and the row stores NULL.
     */
    private fun createVersion25(now: Long, version: Int = 25) {
        // The same file name the app opens, so Room migrates exactly this file.
        val file = context.getDatabasePath(DwbDatabase.DATABASE_NAME)
        // The databases directory may not exist yet in a fresh test application; the ?. call does
        // nothing when there is no parent.
        file.parentFile?.mkdirs()
        // The seeded data is chosen for the checks below. foundPackages rows 1 and 3 both name
        // com.a, and usage events for pkgId 1 sit ten days and one day before now. Installed
        // package row 1 points at pkgId 2 (com.b), timer 5 has one schedule, and the widget
        // setting has uniqueId 42. The statements run in list order with user_version last, and
        // use closes the handle before Room opens the file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                """CREATE TABLE device (serial INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE,
                    modelName TEXT NOT NULL, deviceName TEXT NOT NULL, zoneId TEXT NOT NULL,
                    pushToken TEXT NOT NULL UNIQUE, usageSyncTimestamp INTEGER NOT NULL DEFAULT 0,
                    appTimerSyncTimestamp INTEGER NOT NULL DEFAULT 0, pkgSyncTimestamp INTEGER NOT NULL DEFAULT 0,
                    startSyncTimestamp INTEGER NOT NULL DEFAULT 0)""",
                """CREATE TABLE foundPackages (pkgId INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,
                    categoryId INTEGER NOT NULL DEFAULT -2, isCategoryFixed integer default 0)""",
                """CREATE TABLE usageEvents (eventId INTEGER PRIMARY KEY AUTOINCREMENT, timeStamp INTEGER NOT NULL,
                    eventType INTEGER NOT NULL DEFAULT 0, instanceId INTEGER NOT NULL, pkgId INTEGER NOT NULL,
                    serial INTEGER NOT NULL DEFAULT 0 REFERENCES device(serial))""",
                """CREATE TABLE installedPkgs (id INTEGER PRIMARY KEY AUTOINCREMENT, pkgId INTEGER NOT NULL,
                    label TEXT NOT NULL, serial INTEGER NOT NULL DEFAULT 0, isSuspendable INTEGER NOT NULL,
                    installTimestamp INTEGER NOT NULL, iconUrl TEXT${if (version == 25) " NOT NULL DEFAULT 'about:blank'" else ""},
                    UNIQUE(pkgId, serial), FOREIGN KEY(pkgId) REFERENCES foundPackages(pkgId) ON DELETE CASCADE,
                    FOREIGN KEY(serial) REFERENCES device(serial) ON DELETE CASCADE)""",
                """CREATE TABLE apptimer_table (observer_id INTEGER PRIMARY KEY, package_name TEXT, time_limit INTEGER,
                    extended_time_limit INTEGER, extended_time_stamp LONG, is_suspended INTEGER, enable_days INTEGER,
                    timer_name TEXT, icon_color INTEGER, icon_key TEXT, serial INTEGER NOT NULL DEFAULT 0,
                    foreign key(serial) references device(serial))""",
                "CREATE INDEX index_on_package_name ON apptimer_table (package_name)",
                "CREATE INDEX index_on_observer_id ON apptimer_table (observer_id)",
                """CREATE TABLE apptimer_schedule_table (scheduleId integer primary key, time_limit integer,
                    observer_id integer, enabled integer, enable_days integer,
                    foreign key(observer_id) references apptimer_table(observer_id) ON DELETE CASCADE)""",
                """CREATE TABLE appTimerWidget (id integer primary key autoincrement, widgetUniqueId integer not null,
                    appTimerObserverId integer not null default -1,
                    foreign key(appTimerObserverId) references apptimer_table(observer_id) ON DELETE CASCADE)""",
                "CREATE TABLE settingsExcludedApp (settingsExcludedAppId integer primary key autoincrement, appPkgName text not null)",
                """CREATE TABLE widgetsSetting (widgetId INTEGER PRIMARY KEY AUTOINCREMENT, uniqueId INTEGER NOT NULL,
                    compoName TEXT, colorMode INTEGER NOT NULL, alpha INTEGER NOT NULL, shape INTEGER NOT NULL DEFAULT 0)""",
                """CREATE TABLE focusMode (modeId INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, startTimeStamp INTEGER,
                    endTimeStamp INTEGER, usageCount INTEGER, type INTEGER, isEdited INTEGER DEFAULT 0)""",
                "CREATE TABLE FocusTargetApps (TargetAppId INTEGER PRIMARY KEY AUTOINCREMENT, modeId INTEGER, appPkgName TEXT)",
                "CREATE TABLE promovenceScreenTime (id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER NOT NULL, goal INTEGER DEFAULT 0)",
                "CREATE TABLE Logging (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL, value TEXT NOT NULL, timeStamp INTEGER NOT NULL)",
                "CREATE TABLE drivingEvents (drivingEventId INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, drivingState TEXT NOT NULL)",
                "CREATE TABLE drivingCustomizedApp (drivingCustomizedAppId INTEGER PRIMARY KEY AUTOINCREMENT, appPkgName TEXT NOT NULL)",
                "CREATE TABLE DailyBedTimeSchedule (id INTEGER PRIMARY KEY)",
                "CREATE TABLE notiSummary (id INTEGER PRIMARY KEY)",
                "INSERT INTO device VALUES (0, '', 'model', 'phone', 'UTC', '', 0, 0, 0, 0)",
                "INSERT INTO device VALUES (1, 'remote-1', 'model', 'tablet', 'UTC', 'token', 0, 0, 0, 0)",
                "INSERT INTO foundPackages VALUES (1, 'com.a', 3, 0)",
                "INSERT INTO foundPackages VALUES (2, 'com.b', 2, 0)",
                "INSERT INTO foundPackages VALUES (3, 'com.a', 3, 0)",
                "INSERT INTO usageEvents VALUES (1, ${now - 10 * day}, 1, 0, 1, 0)",
                "INSERT INTO usageEvents VALUES (2, ${now - day}, 1, 0, 1, 0)",
                "INSERT INTO installedPkgs VALUES (1, 2, 'B', 0, 1, $now, ${if (version == 25) "'about:blank'" else "NULL"})",
                "INSERT INTO apptimer_table VALUES (5, 'com.a', 60, 0, 0, 0, 127, 'timer', -12202794, 'key', 0)",
                "INSERT INTO apptimer_schedule_table VALUES (1, 60, 5, 1, 127)",
                "INSERT INTO widgetsSetting VALUES (1, 42, 'comp', 0, 255, 0)",
                "PRAGMA user_version = $version",
            ).forEach { db.execSQL(it) }
        }
    }

    /** A version-24 package without an icon url gets the default one in 24 -> 25. */
    @Test
    fun migratesVersion24PackageWithoutIconUrl() {
        // Declaring version 24 makes Room run 24 -> 25 and then 25 -> 26 on this file.
        createVersion25(System.currentTimeMillis(), version = 24)

        // Asking for the writable database is what opens the file and triggers the migrations.
        val db = DwbDatabase.getInstance(context).openHelper.writableDatabase
        // The pkgName column exists only after migration, so this query would fail against the
        // unmigrated schema.
        db.query("SELECT iconUrl, pkgName FROM installedPkgs").use {
            // moveToFirst returns false if the installed package row was lost on the way.
            assertTrue(it.moveToFirst())
            assertEquals("about:blank", it.getString(0))
            // The row stored pkgId 2, which foundPackages maps to com.b, so the migration resolved
            // the id to its name.
            assertEquals("com.b", it.getString(1))
        }
    }

    @Test
    fun migratesVersion25() {
        // Read once so both seeded events are dated from the same instant; ten days and one day
        // lie on opposite sides of the eight-day line however long the test takes to reach the
        // open.
        val now = System.currentTimeMillis()
        createVersion25(now)

        // Opening runs 25 -> 26 and Room's schema check; a mismatch would throw here.
        val db = DwbDatabase.getInstance(context).openHelper.writableDatabase
        // Returns the first column of the first row as text, or null for an empty result, and use
        // closes the cursor; counts therefore compare as strings such as "1".
        fun single(sql: String): String? = db.query(sql).use { if (it.moveToFirst()) it.getString(0) else null }

        // 26 in user_version shows the open finished its upgrade to the current version.
        assertEquals("26", single("PRAGMA user_version"))
        // Events older than eight days are kept with their package name; the recent one is not.
        assertEquals("1", single("SELECT count(*) FROM usageEvents"))
        // The surviving event stored pkgId 1, so its name com.a comes from foundPackages row 1.
        assertEquals("com.a", single("SELECT pkgName FROM usageEvents"))
        // Installed packages name their package instead of its id.
        assertEquals("com.b", single("SELECT pkgName FROM installedPkgs WHERE serial = 0"))
        // Found packages are keyed by name now: the duplicate is gone.
        assertEquals("2", single("SELECT count(*) FROM foundPackages"))
        // Timers gained their alarm list, and their schedules stayed.
        assertEquals("1, 5, 10", single("SELECT alarm_list FROM apptimer_table WHERE observer_id = 5"))
        // Querying apptimer_view throws if the migration did not create it; the expected count is
        // one row for the seeded data.
        assertEquals("1", single("SELECT count(*) FROM apptimer_view"))
        // The one widget setting keeps its uniqueId 42 through the migration.
        assertEquals("42", single("SELECT uniqueId FROM widgetsSetting"))
        // The retired tables are dropped, the missing ones created, the settings filled in.
        assertEquals("0", single("SELECT count(*) FROM sqlite_master WHERE name = 'DailyBedTimeSchedule'"))
        // walkingEvents was never created in the version-25 file, so a row in sqlite_master shows
        // the migration created it.
        assertEquals("1", single("SELECT count(*) FROM sqlite_master WHERE name = 'walkingEvents'"))
        // !! fails the test if the count query returns no row; any positive count passes.
        assertTrue(single("SELECT count(*) FROM persistence")!!.toInt() > 0)
        // The test never creates this file, so the check only shows that none is left beside the
        // app database after opening.
        assertFalse(context.getDatabasePath("persistentMapDb.db").exists())
        // Both devices are still there.
        assertEquals("2", single("SELECT count(*) FROM device"))
    }

    /**
     * A version-23 database (no device serials yet) goes through 23->24 (devices get serials,
     * installed packages start over), 24->25 (icon url, widget shape, device start time) and
     * 25->26.
     */
    @Test
    fun migratesVersion23() {
        // Used only to date the one usage event ten days back.
        val now = System.currentTimeMillis()
        // Version 23 has no serial columns and a one-column device table, so this schema cannot
        // come from createVersion25.
        val file = context.getDatabasePath(DwbDatabase.DATABASE_NAME)
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                "CREATE TABLE device (id TEXT)",
                """CREATE TABLE foundPackages (pkgId INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,
                    categoryId INTEGER NOT NULL DEFAULT -2, isCategoryFixed integer default 0)""",
                """CREATE TABLE usageEvents (eventId INTEGER PRIMARY KEY AUTOINCREMENT, timeStamp INTEGER NOT NULL,
                    eventType INTEGER NOT NULL DEFAULT 0, instanceId INTEGER NOT NULL, pkgId INTEGER NOT NULL)""",
                "CREATE TABLE installedPkgs (id INTEGER PRIMARY KEY AUTOINCREMENT, pkgId INTEGER NOT NULL, iconUrl TEXT)",
                """CREATE TABLE apptimer_table (observer_id INTEGER PRIMARY KEY, package_name TEXT, time_limit INTEGER,
                    extended_time_limit INTEGER, extended_time_stamp LONG, is_suspended INTEGER, enable_days INTEGER DEFAULT 127,
                    timer_name TEXT, icon_color INTEGER DEFAULT -12202794, icon_key TEXT)""",
                """CREATE TABLE apptimer_schedule_table (scheduleId integer primary key, time_limit integer,
                    observer_id integer, enabled integer, enable_days integer,
                    foreign key(observer_id) references apptimer_table(observer_id) ON DELETE CASCADE)""",
                """CREATE TABLE appTimerWidget (id integer primary key autoincrement, widgetUniqueId integer not null,
                    appTimerObserverId integer not null default -1,
                    foreign key(appTimerObserverId) references apptimer_table(observer_id) ON DELETE CASCADE)""",
                "CREATE TABLE settingsExcludedApp (settingsExcludedAppId integer primary key autoincrement, appPkgName text not null)",
                """CREATE TABLE widgetsSetting (widgetId INTEGER PRIMARY KEY AUTOINCREMENT, uniqueId INTEGER NOT NULL,
                    compoName TEXT, colorMode INTEGER NOT NULL, alpha INTEGER NOT NULL)""",
                """CREATE TABLE focusMode (modeId INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, startTimeStamp INTEGER,
                    endTimeStamp INTEGER, usageCount INTEGER, type INTEGER, isEdited INTEGER DEFAULT 0)""",
                "CREATE TABLE FocusTargetApps (TargetAppId INTEGER PRIMARY KEY AUTOINCREMENT, modeId INTEGER, appPkgName TEXT)",
                "CREATE TABLE promovenceScreenTime (id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER NOT NULL, goal INTEGER DEFAULT 0)",
                "CREATE TABLE Logging (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL, value TEXT NOT NULL, timeStamp INTEGER NOT NULL)",
                "INSERT INTO foundPackages VALUES (1, 'com.a', 3, 0)",
                "INSERT INTO usageEvents VALUES (1, ${now - 10 * day}, 1, 0, 1)",
                "INSERT INTO apptimer_table VALUES (5, 'com.a', 60, 0, 0, 0, 127, 'timer', -12202794, 'key')",
                "INSERT INTO apptimer_schedule_table VALUES (1, 60, 5, 1, 127)",
                "INSERT INTO widgetsSetting VALUES (1, 42, 'comp', 0, 255)",
                "PRAGMA user_version = 23",
            ).forEach { db.execSQL(it) }
        }

        // Declaring version 23 makes Room run all three steps in order during this open.
        val db = DwbDatabase.getInstance(context).openHelper.writableDatabase
        fun single(sql: String): String? = db.query(sql).use { if (it.moveToFirst()) it.getString(0) else null }

        assertEquals("26", single("PRAGMA user_version"))
        // This device is serial 0, and the old events belong to it.
        assertEquals("1", single("SELECT count(*) FROM device WHERE serial = 0"))
        // The ten-day-old event for pkgId 1 survives with its name and now belongs to serial 0.
        assertEquals("com.a", single("SELECT pkgName FROM usageEvents WHERE serial = 0"))
        // The timer, inserted without a serial column, ends up on serial 0.
        assertEquals("0", single("SELECT serial FROM apptimer_table WHERE observer_id = 5"))
        // The same alarm list as in the version-25 test, so the 25 -> 26 step ran after the
        // earlier ones.
        assertEquals("1, 5, 10", single("SELECT alarm_list FROM apptimer_table WHERE observer_id = 5"))
        // The seeded setting had no shape column; 0 is the value the row holds once the migration
        // adds it.
        assertEquals("0", single("SELECT shape FROM widgetsSetting WHERE uniqueId = 42"))
    }
}
