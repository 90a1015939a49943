/*
 * Changes a table's schema by building a backup table and swapping it into place. migrate drops
 * any leftover backup and creates the backup with the new schema. If the old table exists, it
 * copies the rows over and drops the old table. The backup is then renamed to the real name, and
 * the stored index operations run last so that they act on the finished table.
 */
package app.database.schema

import com.bumptech.glide.CompatUtils
import androidx.sqlite.db.SupportSQLiteDatabase

// Rebuilds a table through a backup copy so that its schema can change.
class TableRebuilder(
    val tableName: String,
    val columns: ArrayList<ColumnDefinition>,
    val foreignKeys: ArrayList<ForeignKeyDefinition>,
    val indexOperations: ArrayList<() -> Unit>,
) {
    /**
     * Fixed suffix, so table "t" always uses "t__backup__".
     */
    val backupName = tableName + "__backup__"

    fun migrate(db: SupportSQLiteDatabase) {
        // Clears a backup left by an earlier run so the CREATE below does not hit an existing
        // table.
        CompatUtils.dropTable(db, backupName)
        db.execSQL(buildCreateSql(backupName))
        if (CompatUtils.tableExists(db, tableName)) {
            // Copies by column name in declared order, so every declared column must already exist
            // in the old table.
            db.execSQL(buildCopySql())
            db.execSQL("DROP TABLE IF EXISTS " + tableName)
        }
        db.execSQL("ALTER TABLE " + backupName + " RENAME TO " + tableName + ";")
        // Runs after the rename, so the operations see the table under its final name.
        dropIndexes(db)
    }

    fun dropIndexes(db: SupportSQLiteDatabase) {
        // Runs nothing if the table is missing.
        if (!CompatUtils.tableExists(db, tableName)) return
        indexOperations.map(Function0<Unit>::invoke)
    }

    fun buildCreateSql(tblName: String): String = buildString {
        append("CREATE TABLE " + tblName + " (")
        columns.forEach { column ->
            append("${column.name} ${column.type.tableName} ${column.constraints}")
            column.defaultValue?.let { append(" DEFAULT " + it) }
            append(",")
        }
        for (fk in foreignKeys) {
            val (column: String, parentTable: String, parentColumn: String, actions: String?) = fk
            append(
                "FOREIGN KEY(" + column +
                    ") REFERENCES " + parentTable +
                    "(" + parentColumn +
                    ") " + (actions ?: "") + ","
            )
        }
        // Removes the comma after the last column or foreign key before the closing parenthesis.
        deleteCharAt(this.lastIndex)
        append(")")
    }

    /**
     * Produces, for example, "INSERT INTO t__backup__ SELECT a,b FROM t".
     */
    private fun buildCopySql() = buildString {
        append("INSERT INTO " + backupName + " SELECT ")
        columns.forEach { column ->
            append(column.name + ",")
        }
        deleteCharAt(this.lastIndex)
        append(" FROM " + tableName)
    }
}
