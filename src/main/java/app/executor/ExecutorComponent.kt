/*
 * Wraps one of four qualified Executor instances from the container as a coroutine dispatcher,
 * picked by the integer kind fixed at construction. The companion holds one shared instance for
 * each kind.
 */
package app.executor

import F5.t_2
import app.task.ComponentRegistrar2
import app.topic.TopicOperationQueue
import dispatch.CoroutineBuilders
import qualifier.BackgroundQualifier
import qualifier.BlockingQualifier
import qualifier.Clearable
import qualifier.LiteQualifier
import java.util.concurrent.Executor

class ExecutorComponent(private val kind: Int) : ComponentRegistrar2 {
    // Wraps the executor registered under the qualifier selected by kind.
    override fun create(container: TopicOperationQueue): Any {
        when (kind) {
            0 -> {
                // Each branch asks the container for the executor bound under its qualifier class
                // and Executor, then casts the result to Executor.
                val executor: Any =
                    container.get(t_2(BlockingQualifier::class.java, Executor::class.java))
                return CoroutineBuilders.fromExecutor(executor as Executor)
            }
            // Kind 1 is exposed as LIGHTWEIGHT but resolves the executor registered under
            // Clearable.
            1 -> {
                val executor2: Any =
                    container.get(t_2(Clearable::class.java, Executor::class.java))
                return CoroutineBuilders.fromExecutor(executor2 as Executor)
            }
            2 -> {
                val executor3: Any =
                    container.get(t_2(BackgroundQualifier::class.java, Executor::class.java))
                return CoroutineBuilders.fromExecutor(executor3 as Executor)
            }
        }
        // Kind 3, and any value outside 0 to 2, reaches this fallback and uses the LiteQualifier
        // executor.
        val executor4: Any =
            container.get(t_2(LiteQualifier::class.java, Executor::class.java))
        return CoroutineBuilders.fromExecutor(executor4 as Executor)
    }

    companion object {
        @JvmField
        val BLOCKING = ExecutorComponent(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorComponent(1)
        @JvmField
        val BACKGROUND = ExecutorComponent(2)
        @JvmField
        val LITE = ExecutorComponent(3)
    }
}
