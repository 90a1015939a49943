package tablelookup

import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.schema.TableRebuilder
import registry.TableRegistry

/** The registered definition of table [name] over this database; null when none is registered. */
fun SupportSQLiteDatabase.getTable(name: String): TableRebuilder? = TableRegistry.table(this, name)
