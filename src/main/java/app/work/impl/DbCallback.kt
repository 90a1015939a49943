/*
 * A Room database callback whose behavior is picked by kind, with payload holding what that kind
 * needs. On create, kind 1 inserts a default sync row using a Context and writes persistence
 * entries built from an empty map. On open, kind 0 prunes old finished work specs using a Clock,
 * and kind 2 passes the database to a DispatchingLambda. Other kinds do nothing in either hook.
 */
package app.work.impl

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.parental.DispatchingLambda
import androidx.room.RoomDatabase
import androidx.work.Clock
import com.bumptech.glide.CompatUtils
import com.bumptech.glide.d_2
import app.logging2.LogHelper

class DbCallback(val kind: Int, val payload: Any?) : RoomDatabase.Callback() {

    /**
     * A clock means kind 0, which is the pruning case on open.
     */
    constructor(clock: Clock) : this(0, clock)

    override fun onCreate(db: SupportSQLiteDatabase) = onCreate2(db)

    override fun onOpen(db: SupportSQLiteDatabase) = pruneWorkSpecs(db)

    fun onCreate2(db: SupportSQLiteDatabase) {
        when (kind) {
            1 -> {
                LogHelper.info2("DwbDatabase", "onCreate()")

                CompatUtils.insertDefaultSyncRow(db, payload as Context)
                d_2.insertPersistence(db, d_2.missingDataEntries(emptyMap()))
            }

            else -> {}

        }
    }

    fun pruneWorkSpecs(db: SupportSQLiteDatabase) {
        when (kind) {
            0 -> {
                db.beginTransaction()
                try {
                    // Falls back to the system clock when payload is not a Clock.
                    var currentTimeMillis = (payload as? Clock)?.currentTimeMillis() ?: System.currentTimeMillis()
                    val retentionTime =
                        RetentionConstants.RETENTION_MILLIS


                    // Removes specs in state 2, 3 or 5 whose enqueue time plus their own retention
                    // is older than the cutoff. A spec is removed only if no spec outside those
                    // states depends on it.
                    db.execSQL(
                        "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + (currentTimeMillis - retentionTime) + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))"
                    )

                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }

            2 -> (payload as DispatchingLambda).invoke(db)
            else -> {}
        }

    }
}
