package app.util4

import android.content.Context
import androidx.room.Room
import app.bnr.validator.BnrValidator
import app.db.migration.Migration25To26
import app.db.migration.VersionedMigration
import app.forest.observer.ForestTableObserver
import app.work.impl.ContextMigration
import app.work.impl.DbCallback
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel

/**
 * The app's part of the R8-merged MiscHelper. The merged class (MiscHelper.kt, kept out of the
 * build) also carried kotlin-reflect type projection, okio byte strings, emoji2 text deletion, the
 * framework SQLite open-helper factory and Gson/Compose pieces; only library copies used those.
 *
 * The component keeps instances of this class as module objects; kind 21 is the validator of a
 * backed-up goal time.
 */
class MiscHelper(val kind: Int) : BnrValidator {

    companion object {
        /**
         * Opens the app database with every migration from version 19 on, the creation callback
         * that writes the default rows and the observer that clears caches of changed tables.
         * Each call opens a new instance: DwbDatabase.getInstance keeps the one of the process.
         */
        @JvmStatic
        fun createDatabase(context: Context): DwbDatabase {
            val builder = Room.databaseBuilder(context, DwbDatabase::class.java, "dwbCommon.db")
            builder.addCallback(DbCallback(1, context))
            // Fixed steps cover versions 19 to 23 and 24 to 25, added in version order with
            // the context-based migrations among them.
            builder.addMigrations(VersionedMigration(19, 20, 0))
            builder.addMigrations(VersionedMigration(20, 21, 1))
            builder.addMigrations(VersionedMigration(21, 22, 2))
            builder.addMigrations(VersionedMigration(22, 23, 3))
            builder.addMigrations(ContextMigration(context, 2))
            builder.addMigrations(VersionedMigration(24, 25, 4))
            builder.addMigrations(Migration25To26(context))
            builder.fallbackToDestructiveMigrationOnDowngrade()
            val built = builder.build()
            built.invalidationTracker.addObserver(ForestTableObserver(context))
            return built
        }
    }

    /**
     * The process's database, opened on first use.
     */
    fun getDatabase(context: Context): DwbDatabase = DwbDatabase.getInstance(context)

    override fun isValid(data: String): Boolean {
        try {
            // Empty text, non-digits and values outside Int range all throw here and end as false.
            val parseInt = data.toInt()
            // Accepts zero up to one day in milliseconds
            if (parseInt <= 86400000 && parseInt >= 0) {
                return true
            }
        } catch (e: NumberFormatException) {
            // Not a whole number
        }
        return false
    }

    /**
     * These samples match isValid(): "0" and "9295932" lie within range, and "false" is not a
     * number.
     */
    override fun getTestData(): List<BackUpTestDataModel> =
        listOf(
            BackUpTestDataModel(value = "0", expected = true),
            BackUpTestDataModel(value = "9295932", expected = true),
            BackUpTestDataModel(value = "false", expected = false),
        )
}
