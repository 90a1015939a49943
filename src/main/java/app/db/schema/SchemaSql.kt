package app.db.schema

import androidx.sqlite.db.SupportSQLiteDatabase

/** Runs one statement without bind arguments (the migration steps' spelling of execSQL). */
internal fun SupportSQLiteDatabase.execSql(sql: String) = execSQL(sql)
