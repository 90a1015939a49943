package app.forest.account

import app.repository.RunestoneRepository

class VelmelinStateEmitter(
    private val owner: ExcludedAppsViewModel
) {

    /**
     * Writes the repository state into the owner's StateFlow. Emitting a value equal to the
     * current one does not notify collectors again.
     */
    suspend fun emitVelmelinState() {
        owner.stateFlow.let { flow ->
            val source = owner.scopeProvider.repository as RunestoneRepository
            flow.emit(source.getState().state)
        }
    }
}
