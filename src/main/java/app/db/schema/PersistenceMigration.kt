/*
 * Drops and recreates the persistence table with a unique index on feature and name, then moves
 * data out of the legacy persistentMapDb.db into it. Each feature name in PersistenceRegistry is
 * read as a table of name/value rows, and the entries from d_2.missingDataEntries are merged in.
 * d_2.insertPersistence writes the result, and the legacy database file is deleted last.
 */
package app.db.schema

import android.content.Context
import com.bumptech.glide.CompatUtils
import com.bumptech.glide.d_2
import dbsupport.SQLiteDatabase2
import app.persistence.PersistenceRegistry
import legacydb.PersistentMapOpenHelper
import app.logging2.LogHelper

class PersistenceMigration(
  val context: Context
): ResultListener {
    override fun onResult(db: SQLiteDatabase2) {
        CompatUtils.dropTable(db, "persistence")
        db.execSql("CREATE TABLE persistence (\n                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                feature TEXT NOT NULL,\n                name TEXT NOT NULL,\n                value TEXT NOT NULL);")
        CompatUtils.createUniqueIndex(db, "persIndex", "persistence", "feature , name")

        // Keyed by the (feature, name) pair, so a name repeated within one feature keeps the last
        // value read.
        val map = mutableMapOf<Pair<String, String>, String>()

        // Copy every registered feature table of the legacy database; unreadable tables are logged and skipped
        PersistentMapOpenHelper(context, "persistentMapDb.db", null, 3).readableDatabase.use { legacyDb ->
            PersistenceRegistry.registry.keys.forEach { featureName ->
                try {
                    legacyDb.rawQuery("select * from $featureName", null).use {
                        while (it.moveToNext()) {
                            map[featureName to it.getString(it.getColumnIndexOrThrow("name"))] =
                                it.getString(it.getColumnIndexOrThrow("value"))
                        }
                    }
                } catch (e: Exception) {
                    // Catching per feature lets the remaining features still be copied.
                    LogHelper.error("Error while reading persistence db. ${e.message}")
                }
            }
        }

        val absentData = d_2.missingDataEntries(map)

        LogHelper.verboseTagged("DwbPersistenceEntityMigration25To26", absentData.toString())
        LogHelper.infoTagged("DwbPersistenceEntityMigration25To26", "exist data size : ${map.size} absent data size : ${absentData.size}")

        // With Kotlin's map plus, an absentData value replaces a value read for the same key.
        val migrateMap = LinkedHashMap(map + absentData)

        d_2.insertPersistence(db, migrateMap)

        // Runs only after insertPersistence returns; if the insert throws, the legacy file is
        // kept.
        context.deleteDatabase("persistentMapDb.db")
    }
}
