/*
 * Applies one schema step, chosen by the version passed in, to tables looked up with db.getTable;
 * when that lookup returns null, the step's table work is skipped. Steps 4 and 7 rebuild a table
 * in place. They drop any table at the backup name and create it from the table's own create SQL.
 * They then copy rows joined to foundPackages so that pkgId becomes a package name, drop the
 * original and rename the backup over it. Step 6 removes duplicate package names before migrating
 * foundPackages, and any version outside 0 to 7 migrates widgetsSetting.
 */
package app.db.schema

import com.bumptech.glide.CompatUtils
import dbsupport.SQLiteDatabase2
import app.logging2.LogHelper
import tablelookup.getTable
import app.datetime.Moment

class VersionedMigration(
  val version: Int
): ResultListener {
    override fun onResult(db: SQLiteDatabase2) {
        when(version) {
            0 -> {
                val apptimer = db.getTable("apptimer_table")
                apptimer?.migrate(db)
                // Runs even when getTable returned null; rows that lack the column get the quoted
                // default.
                CompatUtils.addColumnIfMissing(db, "apptimer_table", "alarm_list", "TEXT NOT NULL DEFAULT \"1, 5, 10\"")
            }
            1 -> {
                val schedule = db.getTable("apptimer_schedule_table")
                schedule?.dropIndexes(db)
                // The old view is dropped first because CREATE VIEW fails when a view of that name
                // already exists.
                db.execSql("DROP VIEW IF EXISTS apptimer_view")
                // INDEXED BY makes SQLite fail the query if index_on_observer_id is missing on
                // apptimer_table, so that index must exist whenever the view is read.
                db.execSql("CREATE VIEW `apptimer_view` AS SELECT scheduleId,\n            apptimer_table.observer_id,\n            apptimer_table.package_name,\n            apptimer_table.extended_time_limit,\n            apptimer_table.extended_time_stamp,\n            apptimer_table.is_suspended,\n            apptimer_table.timer_name,\n            apptimer_table.icon_color,\n            apptimer_table.icon_key,\n            apptimer_table.serial,\n            apptimer_schedule_table.time_limit,\n            apptimer_schedule_table.enabled,\n            apptimer_schedule_table.enable_days FROM apptimer_schedule_table INNER JOIN\n            apptimer_table INDEXED BY\n            index_on_observer_id ON\n            apptimer_table.observer_id = apptimer_schedule_table.observer_id\n       ")
            }
            2 -> {
                val deviceTable = db.getTable("device")
                deviceTable?.dropIndexes(db)
            }
            3 -> {
                val focusModeTable = db.getTable("focusMode")
                focusModeTable?.dropIndexes(db)
            }
            4 -> {
                // Rebuild installedPkgs, taking package names from foundPackages
                if (CompatUtils.tableExists(db, "installedPkgs")) {
                    val table = db.getTable("installedPkgs")
                    if (table != null) {
                        val tableName = table.tableName
                        val backupName = table.backupName
                        // Clearing the backup name keeps the following CREATE from failing on a
                        // table already there.
                        CompatUtils.dropTable(db, backupName)
                        db.execSql(table.buildCreateSql(backupName))
                        // The inner join copies only rows whose pkgId has a match in
                        // foundPackages; unmatched rows do not survive the rebuild.
                        val insertSql = StringBuilder("""INSERT INTO $backupName
                |(id, pkgName, label,
                |serial, isSuspendable, installTimestamp, iconUrl)
                |SELECT u.id, pkg.name, u.label, u.serial,
                |u.isSuspendable, u.installTimestamp, u.iconUrl
                |FROM installedPkgs u
                |JOIN foundPackages pkg ON u.pkgId = pkg.pkgId""".trimMargin())

                        val foundPackage = CompatUtils.tableExists(db, "foundPackages")

                        // Without foundPackages nothing is copied, and installedPkgs comes out
                        // empty with the new schema.
                        if (foundPackage)
                            db.execSql(insertSql.toString())

                        // The original is dropped before the rename, since renaming onto an
                        // existing table name fails.
                        CompatUtils.dropTable(db, tableName)
                        CompatUtils.renameTable(db, backupName, tableName)

                        table.dropIndexes(db)
                    }
                }
            }
            5 -> {
                with(db) {
                    getTable("Logging")?.migrate(this)
                }
            }
            6 -> {
                // Remove foundPackages rows that repeat a package name
                if (CompatUtils.tableExists(db, "foundPackages")) {
                    val pkgNameDuplicatedMap = mutableMapOf<String, MutableList<Int>>()

                    // There is no ORDER BY, so which id of a duplicate group comes first, and is
                    // kept, follows the order in which SQLite returns rows.
                    db.query(
                        "SELECT pkgId, name\nFROM foundPackages\nWHERE name in (\n    SELECT name FROM foundPackages\n    GROUP BY name HAVING COUNT(*) > 1)"
                    ).use {
                        while (it.moveToNext()) {
                            val pkgId = it.getString(0)
                            val pkgName = it.getString(1)

                            // A non-numeric pkgId would throw here on toInt.
                            pkgNameDuplicatedMap.computeIfAbsent(pkgName) { mutableListOf() }.add(pkgId.toInt())
                        }
                    }

                    LogHelper.infoTagged("PkgCategoryEntityMigration25To26", "duplicate found package info : $pkgNameDuplicatedMap")

                    // Example: name x with ids [3, 7, 9] contributes 7 and 9, giving "7,9" for the
                    // IN list.
                    val duplicateIdWillDeleted = pkgNameDuplicatedMap.values.fold(mutableListOf<Int>()) { acc, list ->
                        acc.addAll(list.drop(1)) // 중복된 Pkg Id 중 첫 번째를 제외한 나머지 ID
                        acc
                    }.joinToString(",")

                    db.execSql(
                        "DELETE FROM foundPackages\n                    WHERE pkgId IN ($duplicateIdWillDeleted)"
                    )

                    // Migration runs after the delete, so foundPackages no longer repeats a name
                    // when migrate sees it.
                    db.getTable("foundPackages")?.migrate(db)
                }
            }
            7 -> {
                // Rebuild usageEvents with package names from foundPackages, keeping only older serial 0 events
                if (CompatUtils.tableExists(db, "usageEvents")) {
                    val table = db.getTable("usageEvents")

                    if (table != null) {
                        val rawTableName = table.tableName
                        val temporaryTableName = table.backupName

                        CompatUtils.dropTable(db, temporaryTableName)

                        db.execSql(table.buildCreateSql(temporaryTableName))

                        // The cutoff is in epoch milliseconds, taken from now shifted by minus
                        // eight days; copied rows need a timeStamp at or below it.
                        val expiredTimestamp = Moment.now(null).plusDays(-8).toEpochMillisInstant()
                        val insertSql = StringBuilder("""INSERT INTO $temporaryTableName
                |(eventId, timeStamp,
                |eventType, instanceId,
                |pkgName, serial)
                |SELECT u.eventId, u.timeStamp,
                |u.eventType,u.instanceId,
                |pkg.name, u.serial
                |FROM usageEvents u
                |JOIN foundPackages pkg ON u.pkgId = pkg.pkgId
                |WHERE timeStamp <= $expiredTimestamp AND serial = 0""".trimMargin())

                        if (CompatUtils.tableExists(db, "foundPackages"))
                            db.execSql(insertSql.toString())

                        CompatUtils.dropTable(db, rawTableName)
                        CompatUtils.renameTable(db, temporaryTableName, rawTableName)

                        // Counted after the rename, so this logs how many events survived the
                        // filter and the join.
                        LogHelper.infoTagged("UsageEventsEntityMigration25To26", "migrate Usage Event count : ${CompatUtils.countRows(db, "usageEvents")}")
                    }
                }
            }
            else -> {
                // Every version not matched above, including negative ones, ends up here.
                val widgetSetting = db.getTable("widgetsSetting")
                widgetSetting?.migrate(db)
            }
        }
    }
}
