/*
 * Applies one schema step chosen by version, while from and to only state the version range handed
 * to Room. Versions 0, 2 and 3 add columns through addColumnIfMissing, and version 3 also rebuilds
 * the app timer schedule, excluded-app and widget tables. Version 1 only logs. Any other number
 * adds the widget shape column, rebuilds installedPkgs.iconUrl and adds device.startSyncTimestamp.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bumptech.glide.CompatUtils
import app.logging2.LogHelper

// version selects which schema step this migration applies
class VersionedMigration(from: Int, to: Int, private val version: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) {
        when (version) {
            0 -> {
                LogHelper.info("DB version update 19->20")
                CompatUtils.addColumnIfMissing(
                    db, "foundPackages", "isCategoryFixed",
                    "integer default 0"
                )
            }
            1 ->{
                LogHelper.info("DB version update 20->21")
            }
            2 -> {
                LogHelper.info("DB version update 21->22")

                CompatUtils.addColumnIfMissing(
                    db, "apptimer_table", "enable_days",
                    " INTEGER DEFAULT 127"
                )
            }
            3 -> {
                LogHelper.info("DB version update 22->23")
                CompatUtils.addColumnIfMissing(
                    db, "apptimer_table", "timer_name",
                    "TEXT"
                )
                CompatUtils.addColumnIfMissing(
                    db, "apptimer_table", "icon_color",
                    "INTEGER DEFAULT -12202794"
                )
                CompatUtils.addColumnIfMissing(
                    db, "apptimer_table", "icon_key",
                    "TEXT"
                )

                // Dropping and recreating empties the schedule table; its rows are refilled from
                // apptimer_table below, so schedule data not held there is lost.
                db.execSQL("DROP TABLE IF EXISTS apptimer_schedule_table")
                db.execSQL(
                    """CREATE TABLE apptimer_schedule_table (
        scheduleId integer primary key,
        time_limit integer,
        observer_id integer,
        enabled integer,
        enable_days integer,
        foreign key(observer_id) references
        apptimer_table(observer_id) ON DELETE CASCADE);"""
                )
                db.execSQL(
                    """DROP INDEX IF EXISTS index_observer_id_on_schedule;"""
                )
                db.execSQL(
                    """CREATE INDEX index_observer_id_on_schedule
ON apptimer_schedule_table(observer_id);"""
                )
                // migration data from apptimer_table to apptimer_schedule_table
                if (CompatUtils.tableExists(db, "apptimer_table")
                    && CompatUtils.tableExists(db, "apptimer_schedule_table")
                ) {
                    // Copies one schedule per timer row with enabled set to 1, and SQLite assigns
                    // scheduleId because it is an integer primary key. Reading enable_days from
                    // apptimer_table needs the column added by step 2, so step 2 must have run
                    // first.
                    db.execSQL(
                        """INSERT INTO  apptimer_schedule_table
                (time_limit, observer_id , enabled, enable_days)
                SELECT time_limit, observer_id, '1', enable_days
                FROM apptimer_table;"""
                    )
                }
                // settingsExcludedApp is recreated empty, discarding any rows it held.
                db.execSQL(
                    "DROP TABLE IF EXISTS settingsExcludedApp"
                )
                db.execSQL(
                    """CREATE TABLE settingsExcludedApp (
        settingsExcludedAppId integer primary key autoincrement,
        appPkgName text not null);"""
                )
                // appTimerWidget is also recreated empty; when foreign keys are enforced, its rows
                // are deleted along with the timer row they reference.
                db.execSQL(
                    "DROP TABLE IF EXISTS appTimerWidget"
                )
                db.execSQL(
                    """CREATE TABLE appTimerWidget (
        id integer primary key autoincrement,
        widgetUniqueId integer not null,
        appTimerObserverId integer not null default -1,
        foreign key(appTimerObserverId) references
        apptimer_table(observer_id) ON DELETE CASCADE );"""
                )
            }
            else -> {
                // Any version other than 0 to 3, negative or larger, lands here.
                LogHelper.info("DB version update 24->25")

                CompatUtils.addColumnIfMissing(
                    db, "widgetsSetting", "shape",
                    "INTEGER NOT NULL DEFAULT 0"
                )
                // SQLite does not support ALTER COLUMN,
                // so we need to use the following workaround:
                if (CompatUtils.tableExists(db, "installedPkgs")) {
                    // Makes sure iconUrl exists before the rename below, which would fail on a
                    // missing column.
                    CompatUtils.addColumnIfMissing(
                        db, "installedPkgs", "iconUrl", "TEXT NOT NULL DEFAULT \"about:blank\""
                    )

                    db.execSQL("ALTER TABLE installedPkgs RENAME COLUMN iconUrl TO iconUrl_old;")

                    // The re-added column is NOT NULL with default 'about:blank', whatever the old
                    // definition was. For example, a row whose old iconUrl was NULL keeps
                    // 'about:blank' because the update skips it, while a row holding 'x' gets 'x'
                    // copied back.
                    db.execSQL("ALTER TABLE installedPkgs ADD COLUMN iconUrl TEXT NOT NULL DEFAULT 'about:blank';")

                    db.execSQL("UPDATE installedPkgs SET iconUrl = iconUrl_old WHERE iconUrl_old IS NOT NULL;")

                    db.execSQL("ALTER TABLE installedPkgs DROP COLUMN iconUrl_old;")
                }
                else {
                    LogHelper.errorTagged("Migration24To25", "installedPkgs does not exist")
                }

                // Existing device rows read 0 for the new startSyncTimestamp.
                CompatUtils.addColumnIfMissing(
                    db, "device", "startSyncTimestamp", "INTEGER NOT NULL DEFAULT 0",
                )
            }
        }
    }
}
