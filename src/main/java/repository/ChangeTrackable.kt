package repository

import kotlinx.coroutines.flow.Flow

interface ChangeTrackable {
    fun getChangesFlow(): Flow<Unit>
}
