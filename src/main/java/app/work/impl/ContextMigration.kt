/*
 * A schema migration that runs one of three upgrade paths, chosen by the variant fixed at
 * construction. Variant 0 only marks that rescheduling is needed. Variant 1 creates the Preference
 * table and moves values from two shared-preference files into it. Any other variant rebuilds the
 * device, installedPkgs and apptimer tables around a device serial number, and adds a widget
 * column. The two-argument constructor derives the version range from the variant, so the range
 * and the branch in migrate stay paired.
 */
package app.work.impl

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.cache.DeviceInfo
import app.db.Migration
import app.db.SQLiteDatabase2
import app.logging2.LogHelper
import com.bumptech.glide.CompatUtils
import java.time.ZoneId
import android.content.ContentValues

/**
 * The primary constructor is private, so callers must go through a secondary constructor, which
 * fixes the variant and version range together.
 */
class ContextMigration private constructor(
    val context: Context, startVersion: Int, endVersion: Int, val variant: Int
) : Migration(startVersion, endVersion) {

    /**
     * Variant 2 gives versions 23 to 24 and any other value gives 9 to 10. For example, variant 1
     * yields a 9 to 10 migration that runs the shared-preferences move, and variant 0 yields 9 to
     * 10, whose endVersion of 10 stores the flag in the database.
     */
    constructor(
        context: Context,
        variant: Int
    ) : this(context, if (variant == 2) 23 else 9, if (variant == 2) 24 else 10, variant)


    /**
     * Takes an explicit version range and always uses variant 0, so migrate only sets the
     * reschedule flag. With an endVersion below 10, that flag goes to shared preferences.
     */
    constructor(context: Context, startVersion: Int, endVersion: Int) : this(
        context,
        startVersion,
        endVersion,
        0
    )

    override fun migrate(db: SQLiteDatabase2) {
        when (variant) {
            0 -> {
                // Newer schemas keep the flag in the Preference table, older ones in shared preferences.
                if (endVersion >= 10) {
                    db.insertPreference(arrayOf("reschedule_needed", 1))
                } else {
                    // Mode 0 is private mode, and apply writes the change asynchronously.
                    val prefs: SharedPreferences = context.getSharedPreferences("androidx.work.util.preferences", 0)

                    prefs.edit().putBoolean("reschedule_needed", true).apply()
                }
            }

            1 -> {
                // Move stored values from shared preferences into the Preference table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
                val newContext = context
                val prefs: SharedPreferences = newContext.getSharedPreferences("androidx.work.util.preferences", 0)
                // Runs only if at least one key is present. A missing key falls back to 0 or
                // false, so a file holding just one key still writes both rows.
                if (prefs.contains("reschedule_needed") || prefs.contains("last_cancel_all_time_ms")) {
                    val result = prefs.getLong("last_cancel_all_time_ms", 0L)


                    val contains = prefs.getBoolean("reschedule_needed", false)
                    val external = if (contains) 1L else 0L
                    // Both inserts and the clearing of the file share one transaction. If an
                    // insert throws, the file is not cleared and endTransaction rolls back the
                    // rows.
                    db.beginTransaction()
                    try {
                        db.insertPreference(arrayOf("last_cancel_all_time_ms", result))
                        db.insertPreference(arrayOf("reschedule_needed", external))
                        prefs.edit().clear().apply()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
                // Uses the same pattern for the two id counters in a second file, and stores a
                // missing counter as 0.
                val prefs2: SharedPreferences = newContext.getSharedPreferences("androidx.work.util.id", 0)
                if (prefs2.contains("next_job_scheduler_id") || prefs2.contains("next_alarm_manager_id")) {
                    val nextjobschedulerid = prefs2.getInt("next_job_scheduler_id", 0)
                    val nextAlaramid = prefs2.getInt("next_alarm_manager_id", 0)
                    db.beginTransaction()
                    try {
                        db.insertPreference(arrayOf("next_job_scheduler_id", nextjobschedulerid))
                        db.insertPreference(arrayOf("next_alarm_manager_id", nextAlaramid))
                        prefs2.edit().clear().apply()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }

            }

            else -> {
                LogHelper.info("DB version update 23->24")
                // The device table is dropped and recreated, so any existing device rows are
                // discarded.
                db.execSQL("DROP TABLE IF EXISTS ".plus("device"))
                db.execSQL("CREATE TABLE device (\n                serial INTEGER PRIMARY KEY AUTOINCREMENT,\n                id TEXT UNIQUE,\n                modelName TEXT NOT NULL,\n                deviceName TEXT NOT NULL,\n                zoneId TEXT NOT NULL,\n                pushToken TEXT NOT NULL UNIQUE,\n                usageSyncTimestamp INTEGER NOT NULL DEFAULT 0,\n                appTimerSyncTimestamp INTEGER NOT NULL DEFAULT 0,\n                pkgSyncTimestamp INTEGER NOT NULL DEFAULT 0 );\n            ")
                // Seeds a device with serial 0, which matches the DEFAULT 0 of the serial columns
                // added below. Existing usageEvents and apptimer rows therefore reference this
                // device.
                val contentValues = ContentValues()
                contentValues.put("serial", 0)
                contentValues.put("id", "")
                contentValues.put("modelName", Build.MODEL)
                contentValues.put("deviceName", DeviceInfo.deviceName(context))
                contentValues.put("zoneId", ZoneId.systemDefault().id)
                contentValues.put("pushToken", "")
                contentValues.put("usageSyncTimestamp", 0)
                contentValues.put("appTimerSyncTimestamp", 0)
                db.insertDevice(5, contentValues)

                // SQLite rejects ADD COLUMN with a REFERENCES clause and a non-NULL default while
                // foreign keys are enforced, so enforcement is off for this call.
                db.execSQL("PRAGMA foreign_keys = 0;")

                CompatUtils.addColumnIfMissing(
                    db, "usageEvents", "serial", "INTEGER NOT NULL DEFAULT 0 REFERENCES device(serial)"
                )

                db.execSQL("PRAGMA foreign_keys = 1;")

                db.execSQL("DROP TABLE IF EXISTS ".plus("installedPkgs"))
                // Each package may appear once per device. Deleting its foundPackages row or its
                // device removes it through the cascades.
                db.execSQL("CREATE TABLE installedPkgs (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                pkgId INTEGER NOT NULL,\n                label TEXT NOT NULL,\n                serial INTEGER NOT NULL DEFAULT 0,\n                isSuspendable INTEGER NOT NULL,\n                installTimestamp INTEGER NOT NULL,\n                iconUrl TEXT NOT NULL DEFAULT 'about:blank',\n                UNIQUE(pkgId, serial),\n                FOREIGN KEY(pkgId) REFERENCES foundPackages(pkgId) ON DELETE CASCADE,\n                FOREIGN KEY(serial) REFERENCES device(serial) ON DELETE CASCADE);\n            ")
                // Adds serial to apptimer_table by copying into a new table and renaming it. Every
                // copied row gets serial 0.
                if (CompatUtils.tableExists(db, "apptimer_table")) {
                    CompatUtils.dropTable(db, "apptimer_backup")
                    db.execSQL("CREATE TABLE apptimer_backup (\n                observer_id INTEGER PRIMARY KEY,\n                package_name TEXT,\n                time_limit INTEGER,\n                extended_time_limit INTEGER,\n                extended_time_stamp LONG,\n                is_suspended INTEGER,\n                enable_days INTEGER,\n                timer_name TEXT,\n                icon_color INTEGER,\n                icon_key TEXT,\n                serial INTEGER NOT NULL DEFAULT 0,\n                foreign key(serial) references device(serial)\n                );")
                    CompatUtils.dropIndex(db, "index_on_package_name")
                    CompatUtils.dropIndex(db, "index_on_observer_id")
                    CompatUtils.createIndex(db, "index_on_package_name", "package_name")
                    CompatUtils.createIndex(db, "index_on_observer_id", "observer_id")
                    // A failed copy is only logged. The old table is still dropped below, so the
                    // renamed backup then holds no copied rows.
                    try {
                        db.execSQL("INSERT INTO apptimer_backup\n                SELECT observer_id, package_name,time_limit,\n                extended_time_limit, extended_time_stamp, is_suspended,\n                enable_days, timer_name, icon_color,\n                icon_key, 0 FROM apptimer_table\n            ")
                    } catch (e: Exception) {
                        LogHelper.errorTagged("Migration23To24", e.message)
                    }
                    db.execSQL("DROP TABLE IF EXISTS ".plus("apptimer_table"))
                    db.execSQL("ALTER TABLE apptimer_backup RENAME TO apptimer_table;")
                }
                // Runs whether or not apptimer_table existed.
                CompatUtils.addColumnIfMissing(db, "widgetsSetting", "shape", "INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
