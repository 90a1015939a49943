package app.util4

import android.content.Context
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase

/**
 * The app's part of the R8-merged MiscHelper. The merged class (MiscHelper.kt, kept out of the
 * build) also carried kotlin-reflect type projection, okio byte strings, emoji2 text deletion, the
 * framework SQLite open-helper factory and Gson/Compose pieces; only library copies used those.
 *
 * The component keeps instances of this class as module objects. The database it opens is the
 * data layer's DwbDatabase.getInstance (builder with DbCallback(1) and the migrations from 19 on).
 * (kind 21, the check of a backed-up goal time, is app.bnr.validator.GoalTimeValidator.)
 */
class MiscHelper(val kind: Int) {

    /**
     * The process's database, opened on first use.
     */
    fun getDatabase(context: Context): DwbDatabase = DwbDatabase.getInstance(context)
}
