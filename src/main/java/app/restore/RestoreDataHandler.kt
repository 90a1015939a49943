/*
 * Base class for restore handlers whose candidate data lives in a repository. Candidates are
 * applied only when the repository reports both a valid external event and valid restore data.
 * receiveDataFromProvider and receiveExternalEvent each record their part in the repository and
 * call restoreIfValid, so the restore runs on whichever call finds both conditions met.
 */
package app.restore

import app.logging2.LogHelper
import repository.RestoreDataRepository

abstract class RestoreDataHandler(private var name: String) {
    // 1 when created with an explicit restored flag; toString() then returns the name
    var kind = 0
        private set
    /**
     * Set to true by restoreIfValid after a successful apply, or passed in through the
     * two-argument constructor. AppTimerWidgetRestoreDataHandler reads it to clear old widget
     * data.
     */
    var restored = false

    constructor(name: String, restored: Boolean): this(name) {
        kind = 1
        this.restored = restored
    }

    abstract val repository: RestoreDataRepository
    /**
     * Holds the last event from receiveExternalEvent so that receiveDataFromProvider can reuse it.
     * It is empty until an event arrives.
     */
    private var externalEvent: Map<String, String> = mapOf()
    abstract suspend fun applyCandidateData(event: Map<String, String>)
    abstract suspend fun resetData()

    fun unwrap() = this

    fun getName() = name

    /**
     * Clears candidate data left from an earlier round, so a restore starts from no candidates.
     */
    suspend fun prepareBackup() = resetData()

    open suspend fun getCandidateData(): Any? = repository.getCandidateRestoreData()
    /**
     * A null value is ignored, which leaves the stored candidate unchanged.
     */
    suspend fun setCandidateData(data: Any?) {
        data?.let { repository.setCandidateRestoreData(it) }
    }

    suspend fun receiveDataFromProvider() {
        LogHelper.logI(name, "onReceiveDataFromProvider()")
        repository.setRestoreDataCompleted()
        restoreIfValid(externalEvent)
    }

    suspend fun receiveExternalEvent(event: Map<String, String>) {
        LogHelper.logI(name, "onReceiveExternalEvent()")
        externalEvent = event
        repository.setExternalEventReceived(event)
        restoreIfValid(event)
    }

    suspend fun restoreIfValid(event: Map<String, String>) {
        if (!repository.getValidExternalEventReceived()) {
            return
        }

        if (!repository.isValidRestoreData()) {
            return
        }
        applyCandidateData(event)
        // Candidates are reset only after applyCandidateData returns. If it throws, the candidates
        // are not reset and restored stays false.
        resetData()
        restored = true
    }

    override fun toString(): String {
        return if (kind == 1) {
            getName()
        } else {
            super.toString()
        }
    }
}
