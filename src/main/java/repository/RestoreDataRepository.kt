package repository

/**
 * Candidate data can be set, validated, reset, or marked completed through
 * setRestoreDataCompleted.
 */
interface RestoreDataRepository {
    suspend fun getCandidateRestoreData(): String?

    suspend fun getValidExternalEventReceived(): Boolean

    suspend fun isValidRestoreData(): Boolean

    suspend fun resetCandidateData()

    suspend fun setCandidateRestoreData(restoreDateForCandidate: String)

    suspend fun setExternalEventReceived(map: Map<String, String>)

    suspend fun setRestoreDataCompleted()
}
