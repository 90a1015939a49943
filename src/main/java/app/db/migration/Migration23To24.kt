package app.db.migration

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.DeviceInfo
import app.logging2.LogHelper
import com.bumptech.glide.CompatUtils
import java.time.ZoneId

/**
 * 23 -> 24: devices get serials. The device table is recreated with this device as serial 0,
 * usage events gain a serial column, installed packages are recreated empty (one row per package
 * per device) and the timer table is copied into one with a serial column (existing timers get 0).
 * (The decompiled tree carried this step inside WorkManager's ContextMigration, variant 2.)
 */
class Migration23To24(private val context: Context) : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogHelper.info("DB version update 23->24")
        db.execSQL("DROP TABLE IF EXISTS device")
        db.execSQL(
            """CREATE TABLE device (
                serial INTEGER PRIMARY KEY AUTOINCREMENT,
                id TEXT UNIQUE,
                modelName TEXT NOT NULL,
                deviceName TEXT NOT NULL,
                zoneId TEXT NOT NULL,
                pushToken TEXT NOT NULL UNIQUE,
                usageSyncTimestamp INTEGER NOT NULL DEFAULT 0,
                appTimerSyncTimestamp INTEGER NOT NULL DEFAULT 0,
                pkgSyncTimestamp INTEGER NOT NULL DEFAULT 0 );"""
        )
        // Serial 0 is the row the DEFAULT 0 serial columns below refer to.
        val thisDevice = ContentValues().apply {
            put("serial", 0)
            put("id", "")
            put("modelName", Build.MODEL)
            put("deviceName", DeviceInfo.deviceName(context))
            put("zoneId", ZoneId.systemDefault().id)
            put("pushToken", "")
            put("usageSyncTimestamp", 0)
            put("appTimerSyncTimestamp", 0)
        }
        db.insert("device", SQLiteDatabase.CONFLICT_REPLACE, thisDevice)

        // ADD COLUMN with a REFERENCES clause and a non-null default needs foreign keys off.
        db.execSQL("PRAGMA foreign_keys = 0;")
        CompatUtils.addColumnIfMissing(db, "usageEvents", "serial", "INTEGER NOT NULL DEFAULT 0 REFERENCES device(serial)")
        db.execSQL("PRAGMA foreign_keys = 1;")

        db.execSQL("DROP TABLE IF EXISTS installedPkgs")
        db.execSQL(
            """CREATE TABLE installedPkgs (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                pkgId INTEGER NOT NULL,
                label TEXT NOT NULL,
                serial INTEGER NOT NULL DEFAULT 0,
                isSuspendable INTEGER NOT NULL,
                installTimestamp INTEGER NOT NULL,
                iconUrl TEXT NOT NULL DEFAULT 'about:blank',
                UNIQUE(pkgId, serial),
                FOREIGN KEY(pkgId) REFERENCES foundPackages(pkgId) ON DELETE CASCADE,
                FOREIGN KEY(serial) REFERENCES device(serial) ON DELETE CASCADE);"""
        )
        if (CompatUtils.tableExists(db, "apptimer_table")) {
            CompatUtils.dropTable(db, "apptimer_backup")
            db.execSQL(
                """CREATE TABLE apptimer_backup (
                observer_id INTEGER PRIMARY KEY,
                package_name TEXT,
                time_limit INTEGER,
                extended_time_limit INTEGER,
                extended_time_stamp LONG,
                is_suspended INTEGER,
                enable_days INTEGER,
                timer_name TEXT,
                icon_color INTEGER,
                icon_key TEXT,
                serial INTEGER NOT NULL DEFAULT 0,
                foreign key(serial) references device(serial)
                );"""
            )
            CompatUtils.dropIndex(db, "index_on_package_name")
            CompatUtils.dropIndex(db, "index_on_observer_id")
            CompatUtils.createIndex(db, "index_on_package_name", "package_name")
            CompatUtils.createIndex(db, "index_on_observer_id", "observer_id")
            // A failed copy is only logged: the old table still goes and the empty copy replaces it.
            try {
                db.execSQL(
                    """INSERT INTO apptimer_backup
                SELECT observer_id, package_name, time_limit,
                extended_time_limit, extended_time_stamp, is_suspended,
                enable_days, timer_name, icon_color,
                icon_key, 0 FROM apptimer_table"""
                )
            } catch (e: Exception) {
                LogHelper.errorTagged("Migration23To24", e.message)
            }
            db.execSQL("DROP TABLE IF EXISTS apptimer_table")
            db.execSQL("ALTER TABLE apptimer_backup RENAME TO apptimer_table;")
        }
        CompatUtils.addColumnIfMissing(db, "widgetsSetting", "shape", "INTEGER NOT NULL DEFAULT 0")
    }
}
