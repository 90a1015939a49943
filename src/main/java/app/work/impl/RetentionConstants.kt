package app.work.impl

import java.util.concurrent.TimeUnit

/**
 * How long finished work stays in the work database before it may be pruned.
 */
object RetentionConstants {
    /** One day. */
    @JvmField
    val RETENTION_MILLIS: Long = TimeUnit.DAYS.toMillis(1)
}
