/*
 * Moves the database from schema 25 to 26 in a fixed sequence. It drops retired tables, then
 * deletes rows that fail foreign key checks in the listed tables. Next it runs a chain of
 * migration steps, logging how long each takes, and creates any registered table that is still
 * absent. It then adds the apptimer_view join and seeds a default device row when that table is
 * empty. Each stage runs on the schema the earlier stages leave behind.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context
import com.bumptech.glide.CompatUtils
import app.datetime.DateHelper
import app.datetime.Moment
import app.logging2.LogHelper
import registry.TableRegistry
import schema.IndexedMigrationStep
import app.db.schema.PersistenceMigration
import app.db.schema.ResultListener

class Migration25To26(private val context: Context) : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val aTag = "Migration25To26"
        LogHelper.infoTagged(aTag, "DB version update 25->26")
        // IF EXISTS turns each drop into a no-op on a database that never had that table, so the
        // list may name tables of any age.
        tablesToDrop.forEach {
            db.execSQL("DROP TABLE IF EXISTS $it")
        }
        LogHelper.infoTagged(aTag, "check fk violation")
        val tableNames = listOf(
            "foundPackages", "apptimer_table", "installedPkgs",
            "usageEvents", "apptimer_schedule_table", "appTimerWidget",
            "FocusTargetApps"
        )
        // delete rows that violate foreign key constraints
        db.beginTransaction()
        // All deletes share one transaction. If any query or delete throws, the error is only
        // logged and setTransactionSuccessful is skipped, so endTransaction rolls every delete
        // back and the migration goes on with the violating rows still present.
        try {
            for (name in tableNames) {
                if (CompatUtils.tableExists(db, name)) {
                    // Each result row of foreign_key_check gives the child table, the child rowid,
                    // the parent table and the index of the failing constraint, read here as
                    // columns 0 to 3.
                    db.query("pragma foreign_key_check($name)").use { c ->
                        while (c.moveToNext()) {
                            LogHelper.infoTagged(
                                aTag,
                                "foreign key violation! " +
                                        "[child tbl] : ${c.getString(0)} " +
                                        "[child rowId] : ${c.getString(1)} " +
                                        "[parent tbl] : ${c.getString(2)} " +
                                        "[fk index] : ${c.getString(3)}"
                            )
                            val child = c.getString(0)
                            val rowId = c.getInt(1)
                            db.execSQL("DELETE FROM $child WHERE rowid = $rowId;")
                        }
                    }
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            LogHelper.error("Error while check foreign key violation ${e.message}")
        } finally {
            db.endTransaction()
        }

        // Steps run in list order, not index order: 2, 7, 4, 6, 0, 1, 8, 3, 5, then
        // PersistenceMigration.
        listOf<ResultListener>(
            IndexedMigrationStep(2),
            IndexedMigrationStep(7),
            IndexedMigrationStep(4),
            IndexedMigrationStep(6),
            IndexedMigrationStep(0),
            IndexedMigrationStep(1),
            IndexedMigrationStep(8),
            IndexedMigrationStep(3),
            IndexedMigrationStep(5),
            PersistenceMigration(context),
        ).forEach {
            // The duration is the gap between start and a Moment built from the system clock in
            // start's zone, in milliseconds; it is only logged.
            val start = DateHelper.now(null)
            it.onResult(db)
            LogHelper.debugTagged(
                aTag,
                "${it.javaClass.simpleName} migrate time : " +
                        "${start.until(Moment(System.currentTimeMillis(), start.zoneId)).toMillis()}"
            )
        }

        // Only absent tables are created and passed to their builder's migrate, so tables left by
        // earlier steps keep their data.
        TableRegistry.createTables(db).forEach { (tableName, builder) ->
            if (!CompatUtils.tableExists(db, tableName)) {
                LogHelper.infoTagged(aTag, "$tableName table is missing.")
                // create table
                db.execSQL(builder.buildCreateSql(tableName))
                builder.migrate(db)
            }
        }
        db.execSQL(
            """CREATE VIEW IF NOT EXISTS`apptimer_view` AS SELECT scheduleId,
            apptimer_table.observer_id,
            apptimer_table.package_name,
            apptimer_table.extended_time_limit,
            apptimer_table.extended_time_stamp,
            apptimer_table.is_suspended,
            apptimer_table.timer_name,
            apptimer_table.icon_color,
            apptimer_table.icon_key,
            apptimer_table.serial,
            apptimer_schedule_table.time_limit,
            apptimer_schedule_table.enabled,
            apptimer_schedule_table.enable_days FROM apptimer_schedule_table INNER JOIN
            apptimer_table INDEXED BY
            index_on_observer_id ON
            apptimer_table.observer_id = apptimer_schedule_table.observer_id
       """
        )
        // A count of zero or below seeds one default sync row; an existing device row is left
        // alone.
        if (CompatUtils.countRows(db, "device") <= 0) {
            LogHelper.debugTagged(aTag, "Add device entity in table")
            CompatUtils.insertDefaultSyncRow(db, context)
        }
    }

    companion object {
        /**
         * Names dropped at the start of migrate.
         */
        private val tablesToDrop = listOf<String>(
            "DailyBedTimeSchedule",
            "promovenceUnlock",
            "focusModeHistory",
            "notiSummary"
        )
    }
}
