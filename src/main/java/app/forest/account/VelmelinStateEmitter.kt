/*
 * Writes the state the owner reads now into the owner's public state flow.
 */
package app.forest.account

class VelmelinStateEmitter(
    private val owner: ExcludedAppsViewModel
) {

    suspend fun emitVelmelinState() {
        owner.stateFlow.let { flow ->
            flow.emit(owner.readVelmelinState())
        }
    }
}
