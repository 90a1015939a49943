package app.filter

import app.apptimer2.WorkSpec
import app.tracker.ConstraintTracker
import app.work.Logger2
import app.work.NetworkType
import work.constraints.ConstraintState

/**
 * Matches only specs needing NOT_ROAMING. isSatisfiedBy returns true when disconnected or roaming.
 * It needs a ConstraintState, or the cast throws.
 */
class NetworkNotRoamingController(tracker: ConstraintTracker) : ConstraintController(tracker)
{
    /**
     * Returns true if the work spec requires a [NetworkType.NOT_ROAMING] network.
     */
    override fun accepts(workSpec: WorkSpec) = workSpec.constraints.networkType == NetworkType.NOT_ROAMING


    /**
     * @return Integer identifier for the associated constraint
     */
    override val constraintCode = 7

    /**
     * Returns true if the constraint is not currently met, false otherwise.
     */
    override fun isSatisfiedBy(constraint: Any?): Boolean
    { return (constraint as ConstraintState).isConnected == false || !constraint.isNotRoaming }


    companion object
    {
        private val TAG = Logger2.tagWithPrefix( "NetworkNotRoamingCtrlr" )
    }
}
