/*
 * Each instance turns an integer type into one qualified Executor lookup on the queue, then passes
 * that executor to CoroutineBuilders.asDispatcher. The companion holds one shared instance per
 * type. A caller picks the behavior by which instance it registers.
 */
package app.registry

import app.coroutines.CoroutineBuilders
import app.qualifiers.BackgroundQualifier
import app.qualifiers.BlockingQualifier
import app.qualifiers.LightweightQualifier
import app.qualifiers.LiteQualifier
import app.task.ComponentRegistrar2
import app.task.Qualified
import app.topic.TopicOperationQueue
import java.util.concurrent.Executor

class ExecutorFactory(@JvmField val type: Int) : ComponentRegistrar2 {
    companion object {
        @JvmField
        val blockingExecutor: ExecutorFactory = ExecutorFactory(0)

        @JvmField
        val lightweightExecutor: ExecutorFactory = ExecutorFactory(1)

        @JvmField
        val backgroundExecutor: ExecutorFactory = ExecutorFactory(2)

        @JvmField
        val uiExecutor: ExecutorFactory = ExecutorFactory(3)
    }

    override fun create(queue: TopicOperationQueue): Any {
        return when (type) {
            0 -> {
                // The cast throws ClassCastException if the queue gives back null or anything that
                // is not an Executor.
                val instance = queue.get(Qualified(BlockingQualifier::class.java, Executor::class.java))
                CoroutineBuilders.asDispatcher(instance as Executor)
            }
            1 -> {
                val instance = queue.get(Qualified(LightweightQualifier::class.java, Executor::class.java))
                CoroutineBuilders.asDispatcher(instance as Executor)
            }
            2 -> {
                val instance = queue.get(Qualified(BackgroundQualifier::class.java, Executor::class.java))
                CoroutineBuilders.asDispatcher(instance as Executor)
            }
            else -> {
                // Every type other than 0, 1 and 2 lands here, so uiExecutor (type 3) resolves the
                // LiteQualifier executor.
                val instance = queue.get(Qualified(LiteQualifier::class.java, Executor::class.java))
                CoroutineBuilders.asDispatcher(instance as Executor)
            }
        }
    }
}
