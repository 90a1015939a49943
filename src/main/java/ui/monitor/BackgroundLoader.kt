/*
 * Runs the owner fragment's menu and grid setup from a suspending call.
 */
package ui.monitor

class BackgroundLoader(private val owner: DrivingAppConfirmFragment, private val type: Int) {

    suspend fun invokeSuspend() {
        owner.initMenuAndGrid()
    }

}
