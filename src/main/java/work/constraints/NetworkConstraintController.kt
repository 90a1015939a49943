/*
 * Controls work that requires a network request. A WorkSpec is accepted only when its constraints
 * carry one, and state is reported through a callback-based flow built in createStream.
 */
package work.constraints

import android.net.ConnectivityManager
import app.apptimer2.WorkSpec
import app.filter.Matcher2
import app.coroutine.CoroutineTask
import app.work.Constraints
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkConstraintController(
    val connectivityManager: ConnectivityManager,
) : Matcher2 {
    override fun accepts(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkRequest != null

    /**
     * A spec that is not accepted is never constrained. An accepted spec throws here, because its
     * state must come from createStream.
     */
    override fun isCurrentlyConstrained(workSpec: WorkSpec): Boolean =
        if (!accepts(workSpec)) {
            false
        } else {
            val message =
                "isCurrentlyConstrained() must never be called on" +
                    "NetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where " +
                    "NetworkRequest isn't supported"
            throw IllegalStateException(message)
        }

    /**
     * The flow comes from a CoroutineTask with code 21 that holds the constraints and this
     * controller.
     */
    override fun createStream(constraints: Constraints): Flow<Boolean> =
        callbackFlow(CoroutineTask(21, null, constraints, this))
}
