package repository

import kotlinx.coroutines.flow.Flow

/**
 * Two reads: getAll takes a continuation, while getAllAsFlow returns directly.
 */
interface ReadableFlowDao<L> {
    suspend fun getAll(): List<L>
    fun getAllAsFlow(): Flow<List<L>>
}
