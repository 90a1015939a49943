package scope

import app.disposable.RefCountedSet

/**
 * Runs [block] once the work scoped by this set is over: when its last holder releases it (see
 * [RefCountedSet.release]). A sync stores its sync time this way only after every part of the
 * sync has finished.
 */
suspend fun RefCountedSet.runScoped(block: suspend () -> Unit) {
    register(block)
}
