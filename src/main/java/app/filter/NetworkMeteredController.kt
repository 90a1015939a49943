package app.filter

import app.apptimer2.WorkSpec
import app.tracker.ConstraintTracker
import app.work.Logger2
import app.work.NetworkType
import work.constraints.ConstraintState

/**
 * Matches only specs needing METERED. isSatisfiedBy returns true when disconnected or unmetered.
 * It needs a ConstraintState, or the cast throws.
 */
class NetworkMeteredController(tracker: ConstraintTracker) : ConstraintController(tracker)
{
    /**
     * Returns true if the work spec requires a [NetworkType.METERED] network.
     */
    override fun accepts(workSpec: WorkSpec) = workSpec.constraints.networkType == NetworkType.METERED


    /**
     * @return Integer identifier for the associated constraint
     */
    override val constraintCode = 7


    /**
     * Returns true if the constraint is not currently met, false otherwise.
     */
    override fun isSatisfiedBy(constraint: Any?): Boolean
    { return (constraint as ConstraintState).isConnected == false || !constraint.isMetered }


    companion object
    {
        private val TAG = Logger2.tagWithPrefix( "NetworkMeteredCtrlr" )
    }
}
