/*
 * Rebuilds a queue of topic operation strings from SharedPreferences when a queue is created. The
 * factory reads the comma-joined value stored under the fixed key, splits it and adds each
 * non-empty item to the deque while holding the deque's lock.
 */
package app.topic

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import java.util.ArrayDeque
import java.util.concurrent.ScheduledThreadPoolExecutor

class TopicOperationQueue private constructor(
    private val context: SharedPreferences, private val executor: ScheduledThreadPoolExecutor
) {

    companion object {
        fun createQueue(
            context: SharedPreferences, executor: ScheduledThreadPoolExecutor
        ): TopicOperationQueue {
            val queue = TopicOperationQueue(context, executor)
            synchronized(queue.queue) {
                queue.queue.clear()
                val queueString = queue.context.getString(queue.keyName, "")
                // Only a stored value that contains a comma is loaded, so a single item such as
                // "a" with no comma leaves the queue empty.
                if (!TextUtils.isEmpty(queueString) && queueString!!.contains(queue.separator)) {
                    // Keeps trailing empty items, like String.split(separator, -1)
                    val items = queueString.split(queue.separator)
                    if (items.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    for (item in items) {
                        // Splitting "a,b," yields "a", "b" and an empty piece, so only two items
                        // are queued.
                        if (!TextUtils.isEmpty(item)) {
                            queue.queue.add(item)
                        }
                    }
                }
            }
            return queue
        }
    }

    private var queue = ArrayDeque<String>()

    private val keyName = "topic_operation_queue"

    private val separator = ","

}
