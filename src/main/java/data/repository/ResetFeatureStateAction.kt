/*
 * Writes a FeatureStateUpdate carrying 1 or 0 for target, together with step, through the
 * repository's dao database, and calls repository.dirty(Unit) only after that write returns.
 */
package data.repository

import app.dao.FeatureStateUpdate
import app.db.DbCalls

class ResetFeatureStateAction(
    val repository: FeatureStateRepository,
    val step: Int,
    val target: Boolean
) : suspend () -> Unit {

    override suspend fun invoke() {
        val dao = repository.dao
        DbCalls.runSuspending(FeatureStateUpdate(if (target) 1 else 0, step), dao.database, false, true)

        // Mark the repository as changed after the write.
        repository.dirty(Unit)
    }

}
