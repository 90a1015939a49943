package app.apptimer2

import android.content.Context
import android.os.Bundle
import android.os.Process
import smp.upload.MarketingRequest
import smp.upload.NotificationEventType
import smp.upload.SystemTaskType
import smp.upload.TaskId

/**
 * A task of the push SDK: [primary] is its [TaskId] (a [SystemTaskType] or, for marketing
 * messages, a [NotificationEventType]), [secondary] its extras [Bundle] or null. [mode] is the
 * request kind; SDK tasks use 6.
 *
 * A task travels through alarms, intents and handler messages as the bundle of
 * [buildTaskBundle], and [fromBundle] turns that bundle back into the task.
 */
open class DataHolder(
    @JvmField val mode: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) {
    /**
     * Id of the task's alarm or job: the user's offset plus the type's value, so the same task
     * of two users on one device does not collide. 9000000 when the task has no type.
     */
    open fun computeTaskId(context: Context): Int {
        val type = primary as? TaskId ?: return NO_TASK_ID
        return getTaskIdOffset(context) + type.value()
    }

    /** The extras plus the task's id and type, ready to put into an intent or message. */
    open fun buildTaskBundle(context: Context): Bundle {
        val bundle = (secondary as? Bundle)?.let { Bundle(it) } ?: Bundle()
        bundle.putInt(EXTRA_TASK_ID, computeTaskId(context))
        val type = primary
        if (type is Enum<*>) {
            bundle.putString(EXTRA_TASK_TYPE, type.javaClass.name + "#" + type.name)
        }
        return bundle
    }

    override fun toString(): String = (primary as? Enum<*>)?.name ?: primary.toString()

    companion object {
        const val EXTRA_TASK_ID = "EXTRA_TASKID"
        const val EXTRA_TASK_TYPE = "EXTRA_TASK_TYPE"
        const val EXTRA_MID = "EXTRA_MID"
        private const val NO_TASK_ID = 9000000

        /** Users of one device are 100000 uids apart. */
        private const val PER_USER_RANGE = 100000

        /**
         * Rebuilds the task from a bundle made by [buildTaskBundle]. A marketing event comes back
         * as a [MarketingRequest] with its message id; a bundle without a known type gives a task
         * without a type.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle?): DataHolder {
            val extras = bundle ?: Bundle()
            val type = parseType(extras.getString(EXTRA_TASK_TYPE))
            return if (type is NotificationEventType) {
                MarketingRequest(type, extras, extras.getString(EXTRA_MID))
            } else {
                DataHolder(6, type, extras)
            }
        }

        /** The id offset of the calling user (user 0 has none). */
        @JvmStatic
        fun getTaskIdOffset(context: Context): Int = Process.myUid() / PER_USER_RANGE

        private fun parseType(value: String?): TaskId? {
            if (value == null) return null
            val className = value.substringBefore('#')
            val name = value.substringAfter('#')
            return when (className) {
                SystemTaskType::class.java.name -> SystemTaskType.entries.firstOrNull { it.name == name }
                NotificationEventType::class.java.name -> NotificationEventType.entries.firstOrNull { it.name == name }
                else -> null
            }
        }
    }
}
