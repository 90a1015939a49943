package app.util4

import android.content.Context
import androidx.room.Room
import app.work.impl.DbCallback
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase

/**
 * The app's part of the R8-merged MiscHelper. The merged class (MiscHelper.kt, kept out of the
 * build) also carried kotlin-reflect type projection, okio byte strings, emoji2 text deletion, the
 * framework SQLite open-helper factory and Gson/Compose pieces; only library copies used those.
 *
 * The component keeps instances of this class as module objects. (kind 21, the check of a
 * backed-up goal time, is app.bnr.validator.GoalTimeValidator.)
 */
class MiscHelper(val kind: Int) {

    companion object {
        /**
         * Opens the app database with the creation callback that writes the default rows (this
         * device, the default preferences). The migrations from version 19 on and the table
         * observer are kept out of the build with the data layer's database code. Each call opens
         * a new instance: DwbDatabase.getInstance keeps the one of the process.
         */
        @JvmStatic
        fun createDatabase(context: Context): DwbDatabase {
            val builder = Room.databaseBuilder(context, DwbDatabase::class.java, "dwbCommon.db")
            builder.addCallback(DbCallback(1, context))
            builder.fallbackToDestructiveMigrationOnDowngrade()
            return builder.build()
        }
    }

    /**
     * The process's database, opened on first use.
     */
    fun getDatabase(context: Context): DwbDatabase = DwbDatabase.getInstance(context)
}
