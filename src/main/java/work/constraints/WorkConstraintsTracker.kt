/*
 * Starts tracking a WorkSpec's constraints for a TrackerRegistry. A new scope on the given
 * dispatcher launches a CoroutineTask that holds the registry, the spec and the listener, and the
 * returned Job lets the caller cancel the tracking.
 */
package work.constraints

import app.apptimer2.WorkSpec
import converter.TrackerRegistry
import app.coroutine.CoroutineTask
import app.work.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val TAG: String = Logger2.tagWithPrefix("WorkConstraintsTracker")

fun TrackerRegistry.launchConstraintsTracker(
    workSpec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: WorkConstraintsListener
): Job {
    return CoroutineScope(dispatcher).launch(
        block = CoroutineTask(
            this,
            workSpec,
            listener,
            null,
            22
        )
    )
}
