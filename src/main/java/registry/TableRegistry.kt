package registry

import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.schema.IntegerType
import app.database.schema.TableBuilder
import app.database.schema.TableRebuilder
import app.database.schema.TextType
import app.db.schema.TableDefinitions
import app.forest.queries.DatabaseQueries

/**
 * The app database's tables as the migrations rebuild them: each name with the definition of its
 * version-26 columns, foreign keys and index statements (the same schema Room validates against).
 */
object TableRegistry {

    /** Logging(id, key, value, timeStamp), the one table without a definition elsewhere. */
    private val loggingColumns: (TableBuilder) -> Unit = { table ->
        table.addCondition("id", IntegerType.INTEGER_TYPE, "PRIMARY KEY AUTOINCREMENT")
        table.addCondition("key", TextType.TEXT_TYPE, "NOT NULL")
        table.addCondition("value", TextType.TEXT_TYPE, "NOT NULL")
        table.addCondition("timeStamp", IntegerType.INTEGER_TYPE, "NOT NULL")
    }

    /** A table of plain columns: (name, INTEGER or TEXT, constraints) each. */
    private fun columns(vararg defs: Triple<String, String, String>): (TableBuilder) -> Unit = { table ->
        defs.forEach { (name, type, constraints) ->
            table.addCondition(name, if (type == "TEXT") TextType.TEXT_TYPE else IntegerType.INTEGER_TYPE, constraints)
        }
    }

    private const val KEY = "PRIMARY KEY AUTOINCREMENT"
    private const val NOT_NULL = "NOT NULL"

    /** Parents first, so a table is created after the ones its foreign keys name. */
    private val definitions: Map<String, (SupportSQLiteDatabase) -> Function1<*, *>> = linkedMapOf(
        "device" to { db -> TableDefinitions(db, 2) },
        "foundPackages" to { _ -> DatabaseQueries(26) },
        "apptimer_table" to { db -> TableDefinitions(db, 3) },
        "apptimer_schedule_table" to { db -> TableDefinitions(db, 1) },
        "appTimerWidget" to { _ -> DatabaseQueries(24) },
        "installedPkgs" to { db -> TableDefinitions(db, 5) },
        "usageEvents" to { _ -> DatabaseQueries(23) },
        "focusMode" to { db -> TableDefinitions(db, 0) },
        "widgetsSetting" to { db -> TableDefinitions(db, 4) },
        "promovenceScreenTime" to { _ -> DatabaseQueries(25) },
        "Logging" to { _ -> loggingColumns },
        "drivingEvents" to { _ ->
            columns(Triple("drivingEventId", "INTEGER", KEY), Triple("time", "INTEGER", NOT_NULL), Triple("drivingState", "TEXT", NOT_NULL))
        },
        "walkingEvents" to { _ ->
            columns(Triple("walkingEventId", "INTEGER", KEY), Triple("time", "INTEGER", NOT_NULL), Triple("walkingState", "TEXT", NOT_NULL))
        },
        "drivingCustomizedApp" to { _ ->
            columns(Triple("drivingCustomizedAppId", "INTEGER", KEY), Triple("appPkgName", "TEXT", NOT_NULL))
        },
        "settingsExcludedApp" to { _ ->
            columns(Triple("settingsExcludedAppId", "INTEGER", KEY), Triple("appPkgName", "TEXT", NOT_NULL))
        },
        "FocusTargetApps" to { _ ->
            columns(Triple("TargetAppId", "INTEGER", KEY), Triple("modeId", "INTEGER", ""), Triple("appPkgName", "TEXT", ""))
        },
    )

    /** The rebuilder of [name], its index statements bound to [db]; null for a table not listed. */
    fun table(db: SupportSQLiteDatabase, name: String): TableRebuilder? =
        definitions[name]?.let { define -> TableBuilder(name).build(define(db)) }

    /** Every listed table with its rebuilder, in creation order. */
    fun createTables(db: SupportSQLiteDatabase): List<Pair<String, TableRebuilder>> =
        definitions.keys.map { name -> name to table(db, name)!! }
}
