/*
 * Creates one database index when invoked, with the type number choosing which one. It is a
 * no-argument function object, so TableDefinitions can queue it and run it later. Types 3, 4 and 6
 * run plain CREATE INDEX IF NOT EXISTS statements. The others pass an index name, a table and one
 * or two columns to CompatUtils.createUniqueIndex.
 */
package app.db.schema

import app.database.SQLiteDatabase2

class IndexDefinitions(
    @JvmField val database: SQLiteDatabase2,
    @JvmField val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                com.bumptech.glide.CompatUtils.createUniqueIndex(database, "indexOnId", "device", "id")
            }
            1 -> {
                com.bumptech.glide.CompatUtils.createUniqueIndex(database, "indexOnPushToken", "device", "pushToken")
            }
            2 -> {
                com.bumptech.glide.CompatUtils.createUniqueIndex(database, "indexOnUniqueId", "widgetsSetting", "uniqueId")
            }
            3 -> {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_on_package_name ON apptimer_table (package_name);")
            }
            4 -> {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_on_observer_id ON apptimer_table (observer_id);")
            }
            5 -> {
                com.bumptech.glide.CompatUtils.createUniqueIndex(database, "indexOnPkgIdAndDeviceSerial", "installedPkgs", "pkgName", "serial")
            }
            6 -> {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_observer_id_on_schedule ON apptimer_schedule_table (observer_id);")
            }
            else -> {
                // Every type outside 0 to 6 ends up here, including the 7 that TableDefinitions
                // queues for its type 0 table.
                com.bumptech.glide.CompatUtils.createUniqueIndex(database, "indexOnUniqueName", "focusMode", "name")
            }
        }
    }
}
