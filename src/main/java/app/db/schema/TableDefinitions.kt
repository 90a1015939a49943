/*
 * Describes the columns of one table on a TableBuilder when invoked, with the type number picking
 * the table, and queues that table's indexes as IndexDefinitions bound to the same database. Each
 * branch declares columns in order with addCondition (name, SQL type, constraint text) or
 * addValueCondition, which also passes a value. Some branches add cross-table references through
 * addIndex, and every branch ends by adding index actions to builder.indexActions. No SQL runs
 * here; the queued indexes are created only when those actions are invoked later.
 */
package app.db.schema

import app.database.SQLiteDatabase2
import app.database.schema.IntegerType
import app.database.schema.TableBuilder
import app.database.schema.TextType

/**
 * database is kept only to hand to each IndexDefinitions, so every queued index targets the
 * database this definition was built for.
 */
class TableDefinitions(
    @JvmField val database: SQLiteDatabase2,
    @JvmField val type: Int
) : (TableBuilder) -> Unit {
    override fun invoke(builder: TableBuilder) {
        when (type) {
            // Type 0 is the table whose queued index 7 is the createUniqueIndex call on
            // focusMode.name. modeId is its autoincrementing key, and isEdited is the one column
            // given a value, 0.
            0 -> with(builder) {
                addCondition("modeId", IntegerType.INTEGER_TYPE, "PRIMARY KEY AUTOINCREMENT")
                addCondition("name", TextType.TEXT_TYPE, "")
                addCondition("startTimeStamp", IntegerType.INTEGER_TYPE, "")
                addCondition("endTimeStamp", IntegerType.INTEGER_TYPE, "")
                addCondition("usageCount", IntegerType.INTEGER_TYPE, "")
                addCondition("type", IntegerType.INTEGER_TYPE, "")
                addValueCondition("isEdited", IntegerType.INTEGER_TYPE, "", 0)
                indexActions.add(IndexDefinitions(database, 7))
            }
            // Type 1 goes with apptimer_schedule_table, since its queued index 6 covers
            // observer_id there.
            1 -> with(builder) {
                addCondition("scheduleId", IntegerType.INTEGER_TYPE, "PRIMARY KEY")
                addCondition("time_limit", IntegerType.INTEGER_TYPE, "")
                addCondition("observer_id", IntegerType.INTEGER_TYPE, "")
                addCondition("enabled", IntegerType.INTEGER_TYPE, "")
                addCondition("enable_days", IntegerType.INTEGER_TYPE, "")
                // The arguments are the local column observer_id, the table apptimer_table, its
                // column observer_id, and the clause ON DELETE CASCADE.
                addIndex("observer_id", "apptimer_table", "observer_id", "ON DELETE CASCADE")
                indexActions.add(IndexDefinitions(database, 6))
            }
            // Type 2 goes with the device table: indexes 0 and 1 queue createUniqueIndex on id and
            // pushToken. serial is the primary key that types 3 and the else branch point at
            // through addIndex.
            2 -> with(builder) {
                addCondition("serial", IntegerType.INTEGER_TYPE, "PRIMARY KEY")
                addCondition("id", TextType.TEXT_TYPE, "")
                addCondition("modelName", TextType.TEXT_TYPE, "NOT NULL")
                addCondition("deviceName", TextType.TEXT_TYPE, "NOT NULL")
                addCondition("zoneId", TextType.TEXT_TYPE, "NOT NULL")
                addCondition("pushToken", TextType.TEXT_TYPE, "NOT NULL")
                // The four sync timestamps are NOT NULL and pass 0L as their value, a Long where
                // the other tables pass an Int 0.
                addValueCondition("usageSyncTimestamp", IntegerType.INTEGER_TYPE, "NOT NULL", 0L)
                addValueCondition("appTimerSyncTimestamp", IntegerType.INTEGER_TYPE, "NOT NULL", 0L)
                addValueCondition("pkgSyncTimestamp", IntegerType.INTEGER_TYPE, "NOT NULL", 0L)
                addValueCondition("startSyncTimestamp", IntegerType.INTEGER_TYPE, "NOT NULL", 0L)
                indexActions.add(IndexDefinitions(database, 0))
                indexActions.add(IndexDefinitions(database, 1))
            }
            // Type 3 goes with apptimer_table, whose indexes 3 and 4 cover package_name and
            // observer_id. observer_id is its primary key and is the column that type 1 names in
            // its addIndex.
            3 -> with(builder) {
                addCondition("observer_id", IntegerType.INTEGER_TYPE, "PRIMARY KEY")
                addCondition("package_name", TextType.TEXT_TYPE, "")
                addCondition("time_limit", IntegerType.INTEGER_TYPE, "")
                addCondition("extended_time_limit", IntegerType.INTEGER_TYPE, "")
                addCondition("extended_time_stamp", IntegerType.INTEGER_TYPE, "")
                addCondition("is_suspended", IntegerType.INTEGER_TYPE, "")
                addCondition("enable_days", IntegerType.INTEGER_TYPE, "")
                addCondition("timer_name", TextType.TEXT_TYPE, "")
                addCondition("icon_color", IntegerType.INTEGER_TYPE, "")
                addCondition("icon_key", TextType.TEXT_TYPE, "")
                addValueCondition("serial", IntegerType.INTEGER_TYPE, "NOT NULL", 0)
                // This links each row's serial to device.serial with ON DELETE CASCADE. serial is
                // declared NOT NULL with value 0 before the link.
                addIndex("serial", "device", "serial", "ON DELETE CASCADE")
                indexActions.add(IndexDefinitions(database, 3))
                indexActions.add(IndexDefinitions(database, 4))
            }
            // Type 4 goes with widgetsSetting. uniqueId carries NOT NULL UNIQUE in its column
            // text, and index 2 also targets it through createUniqueIndex.
            4 -> with(builder) {
                addCondition("widgetId", IntegerType.INTEGER_TYPE, "PRIMARY KEY AUTOINCREMENT")
                addCondition("uniqueId", IntegerType.INTEGER_TYPE, "NOT NULL UNIQUE")
                addCondition("compoName", TextType.TEXT_TYPE, "")
                addCondition("shape", IntegerType.INTEGER_TYPE, "NOT NULL")
                addCondition("colorMode", IntegerType.INTEGER_TYPE, "NOT NULL")
                addCondition("alpha", IntegerType.INTEGER_TYPE, "NOT NULL")
                indexActions.add(IndexDefinitions(database, 2))
            }
            else -> with(builder) {
                addCondition("id", IntegerType.INTEGER_TYPE, "PRIMARY KEY AUTOINCREMENT")
                addCondition("pkgName", TextType.TEXT_TYPE, "NOT NULL")
                addCondition("label", TextType.TEXT_TYPE, "NOT NULL")
                addValueCondition("serial", IntegerType.INTEGER_TYPE, "NOT NULL", 0)
                addCondition("isSuspendable", IntegerType.INTEGER_TYPE, "NOT NULL")
                addCondition("installTimestamp", IntegerType.INTEGER_TYPE, "NOT NULL")
                // iconUrl is the one text column given a value, the string about:blank, alongside
                // NOT NULL.
                addValueCondition("iconUrl", TextType.TEXT_TYPE, "NOT NULL", "about:blank")
                // There are two references, both with ON DELETE CASCADE: pkgName to
                // foundPackages.name, and serial to device.serial.
                addIndex("pkgName", "foundPackages", "name", "ON DELETE CASCADE")
                addIndex("serial", "device", "serial", "ON DELETE CASCADE")
                indexActions.add(IndexDefinitions(database, 5))
            }
        }
    }
}
