package app.apptimer2

import app.logging2.LogEntry
import app.logging2.LogLevel
import app.logging2.LogSinkList

/**
 * Holds the one object an app component is built around — a repository, a listener, a value,
 * or the log sinks of the dump logger — under the names its callers use for it: [target],
 * [delegate], [wrapped] and [repository] are the same slot.
 *
 * When the held object is a [LogSinkList], [i], [logMessage] and [record] write an info entry
 * to each of its sinks (the app's Android log plus the dump buffer); with anything else held
 * they do nothing.
 */
open class MultiPurposeAdapter @JvmOverloads constructor(@JvmField var target: Any? = null) {

    var delegate: Any?
        get() = target
        set(value) {
            target = value
        }

    var wrapped: Any?
        get() = target
        set(value) {
            target = value
        }

    val repository: Any?
        get() = target

    val source: Any?
        get() = target

    /** Over the goal repository (the reset's delete-goal use case): goals up to date go. */
    suspend fun deleteGoal(date: app.datetime.Moment) = (target as repository.GoalRepository).deleteGoalsToDate(date)

    fun i(tag: String, message: String) = write(tag, message)

    fun logMessage(tag: String, message: String) = write(tag, message)

    fun record(tag: String, message: String) = write(tag, message)

    private fun write(tag: String, message: String) {
        val sinks = target as? LogSinkList ?: return
        // One entry for all sinks: a sink may rewrite the tag for the ones after it.
        val entry = LogEntry(tag, message, LogLevel.INFO)
        for (sink in sinks) {
            sink.write(entry)
        }
    }
}
