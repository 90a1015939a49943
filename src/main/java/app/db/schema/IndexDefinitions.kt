package app.db.schema

import app.database.SQLiteDatabase2

/**
 * The type picks one index to create. Any value not listed, such as the 7 passed from
 * TableDefinitions, builds the focusMode name index.
 */
class IndexDefinitions(
    @JvmField val database: SQLiteDatabase2,
    @JvmField val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                com.bumptech.glide.c_2.q(database, "indexOnId", "device", arrayOf("id"))
            }
            1 -> {
                com.bumptech.glide.c_2.q(database, "indexOnPushToken", "device", arrayOf("pushToken"))
            }
            2 -> {
                com.bumptech.glide.c_2.q(database, "indexOnUniqueId", "widgetsSetting", arrayOf("uniqueId"))
            }
            3 -> {
                // IF NOT EXISTS makes rerunning this on an existing database do nothing.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_on_package_name ON apptimer_table (package_name);")
            }
            4 -> {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_on_observer_id ON apptimer_table (observer_id);")
            }
            5 -> {
                // Because pkgName leads this composite index, it also serves lookups by pkgName
                // alone, but not by serial alone.
                com.bumptech.glide.c_2.q(database, "indexOnPkgIdAndDeviceSerial", "installedPkgs", arrayOf("pkgName", "serial"))
            }
            6 -> {
                database.execSQL("CREATE INDEX IF NOT EXISTS index_observer_id_on_schedule ON apptimer_schedule_table (observer_id);")
            }
            else -> {
                com.bumptech.glide.c_2.q(database, "indexOnUniqueName", "focusMode", arrayOf("name"))
            }
        }
    }
}
