package app.work.impl

import androidx.work.Logger

/**
 * Names used when the work database is moved to the no-backup directory.
 */
object WorkDatabaseConstants {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

    /** Suffixes of the files SQLite keeps beside a database file. */
    @JvmField
    val EXTRA_FILES: Array<String> = arrayOf("-journal", "-shm", "-wal")
}
