package dbsupport

/** The database the migration steps of app.db.schema run on. */
typealias SQLiteDatabase2 = androidx.sqlite.db.SupportSQLiteDatabase
