package app.filter

import app.apptimer2.WorkSpec
import app.tracker.ConstraintTracker
import app.work.Constraints
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import work.constraints.ConstraintState

/**
 * Links a tracker to the matcher. A work spec is enabled only when accepts() holds and
 * isSatisfiedBy() returns true for the tracker's current state.
 */
abstract class ConstraintController(val tracker: ConstraintTracker) :
    Matcher2
{
    abstract val constraintCode: Int
    abstract fun isSatisfiedBy(constraint: Any?): Boolean

    override fun isEnabled(workSpec: WorkSpec): Boolean
    {
        return accepts(workSpec) && isSatisfiedBy(tracker.currentState())
    }

    override fun createStream(constraints: Constraints): Flow<ConstraintState>
    {
        // The current state is sent once, before any change, so collectors get a starting
        // value. trySend never suspends and fails when the channel is full.
        return channelFlow {
            // launch collector and emit the initial state
            launch {
                // push the current state once before forwarding the changes
                trySend(tracker.currentState())

                tracker.createStream()
                .collect {

                    trySend(it)
                }
            }
        }
    }
}
