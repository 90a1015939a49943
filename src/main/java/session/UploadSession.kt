package session

import app.logging2.LogHelper

/**
 * One upload run of a full sync, shared by the upload steps that run in it and closed when the run
 * ends. A step reports each upload it made through [step]; a step whose upload succeeded hands the
 * work that stores the server's answer to [finish]. Blocks run at once, in the caller's coroutine
 * and in call order, so a step's follow-up is done before the next step starts.
 */
class UploadSession(val id: Int) : AutoCloseable {
    /** Number of uploads reported so far. */
    var steps = 0
        private set

    /** Number of follow-ups run so far. */
    var finished = 0
        private set

    suspend fun step(block: suspend () -> Unit) {
        steps++
        block()
    }

    suspend fun finish(block: suspend () -> Unit) {
        finished++
        block()
    }

    override fun close() {
        LogHelper.infoTagged("UploadSession", "session $id closed: steps[$steps] finished[$finished]")
    }
}
