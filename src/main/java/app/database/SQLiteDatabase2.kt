package app.database

/** The database the schema helpers (table and index definitions) write to. */
typealias SQLiteDatabase2 = androidx.sqlite.db.SupportSQLiteDatabase
