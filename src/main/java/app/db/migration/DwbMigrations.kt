package app.db.migration

import android.content.Context
import androidx.room.migration.Migration

/** The app database's upgrade path, version 19 to 26 (the current schema). */
object DwbMigrations {
    fun all(context: Context): Array<Migration> = arrayOf(
        VersionedMigration(19, 20, 0),
        VersionedMigration(20, 21, 1),
        VersionedMigration(21, 22, 2),
        VersionedMigration(22, 23, 3),
        Migration23To24(context),
        VersionedMigration(24, 25, 4),
        Migration25To26(context),
    )
}
