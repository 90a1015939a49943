/*
 * Uses the same two-slot scheme: primary and secondary are set by whichever constructor ran, and
 * each method casts them, so each method needs an instance built with the objects it expects. The
 * usage and report repositories back computeScreenTimeNotification, and the lock map and LockPool
 * back releaseLock. The remaining methods expect the stream, class-lookup and insert/update
 * adapter objects passed through the primary constructor. checkUniqueConstraint decides which SQL
 * failures upsertAndReturnIds turns into updates.
 */
package app.memory

import android.database.SQLException
import android.graphics.Bitmap
import app.usage.flow.UsageTimelineUseCase
import bitmappool.LoadCallback
import classdata.ClassData
import classdata.ClassResolver
import classfinder.ClassFinder
import classids.ClassIdUtils
import classlookup.ClassLookup
import classnames.ClassId
import decoding.BitmapTarget
import decoding.BufferedStream
import deserialization.ClassDeserializer
import imageutil.ErrorCapturingStream
import imageutil.NullChecks
import insertion.InsertAdapter
import kotlinx.coroutines.flow.first
import metadata.DeserializationConfig
import repository.WeeklyReportNotificationRepository
import pooling.LockPool
import sqlconnection.DbConnection
import app.datetime.Moment
import updating.UpdateAdapter
import java.util.ArrayDeque

class WeeklyReportNotifier(
  val primary: Any?,
  val secondary: Any?
): ClassResolver, BitmapTarget {
    constructor(
      usageRepository: UsageTimelineUseCase,
      weeklyReportRepository: WeeklyReportNotificationRepository
    ) : this(usageRepository as Any?, weeklyReportRepository as Any?)

    // Write locks per safe key, plus a pool that recycles released locks
    constructor() : this(HashMap<String, WriteLock>(), LockPool(3, 0.toByte()))

    /**
     * Each flow's first value is awaited in turn; the weeks are anchored at the start of today
     * minus one week and minus two weeks.
     */
    suspend fun computeScreenTimeNotification(): Any? {
        val usageRepository = primary as UsageTimelineUseCase
        val currentWeekReport = usageRepository.observeUsageOn(Moment.startOfToday().plusWeeks(-1)).first().averageScreenTime
        val previousWeekReport = usageRepository.observeUsageOn(Moment.startOfToday().plusWeeks(-2)).first().averageScreenTime

        return (secondary as WeeklyReportNotificationRepository).getWeeklyScreenTimeNotification(currentWeekReport, previousWeekReport)
    }

    /**
     * With no captured error, nothing happens and the bitmap is not handed to the callback.
     */
    override fun deliverBitmap(bitmap: Bitmap?, callback: LoadCallback) {
        val error = (secondary as ErrorCapturingStream).error
        if (error != null) {
            // Hand the decoded bitmap back before failing with the stream's error
            if (bitmap != null) {
                callback.accept(bitmap)
            }
            throw error
        }
    }

    override fun resetBuffer() {
        val source = primary as BufferedStream
        synchronized(source) {
            source.count = source.buffer.size
        }
    }

    override fun findClass(classId: ClassId): ClassData? {
        val finder = primary as ClassFinder
        val deserializer = secondary as ClassDeserializer
        // A failed lookup returns null before the deserializer is used.
        val binaryClass = ClassLookup.findClassData(finder, classId, DeserializationConfig.DEFAULT) ?: return null
        // The comparison result is not used
        ClassIdUtils.toClassId(binaryClass.klass).equals(classId)
        return deserializer.deserialize(binaryClass)
    }

    fun releaseLock(safeKey: String) {
        // Count changes, map removal and the pool return happen under this object's lock, and the
        // unlock runs after leaving it. Example: interestedThreads 2 becomes 1 and the entry
        // stays; 1 becomes 0, the entry is removed and is offered to the pool if its queue holds
        // fewer than 10.
        val writeLock = synchronized(this) {
            val locks = primary as HashMap<String, WriteLock>
            val found = locks[safeKey]
            NullChecks.checkNotNull("Argument must not be null", found)
            val lock = found as WriteLock
            val held = lock.interestedThreads
            if (held < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${lock.interestedThreads}")
            }
            val remaining = held - 1
            lock.interestedThreads = remaining
            if (remaining == 0) {
                val removed = locks.remove(safeKey) as WriteLock
                if (!removed.equals(lock)) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $safeKey")
                }
                val pool = secondary as LockPool
                val queue = pool.queue as ArrayDeque<WriteLock>
                synchronized(queue) {
                    // The queue is guarded by its own monitor, and a queue already holding 10
                    // simply drops the lock.
                    if (queue.size < 10) {
                        queue.offer(removed)
                    }
                }
            }
            lock
        }
        writeLock.lock.unlock()
    }

    fun upsertAndReturnIds(connection: DbConnection, entities: Collection<*>): List<Long> {
        // Returns one result per entity in input order: the inserted id, or -1 after an update.
        // For [a, b] where b conflicts, the result is [idA, -1]. Any other SQLException
        // propagates, and earlier inserts are not undone here.
        return buildList {
            for (entity in entities) {
                try {
                    add((primary as InsertAdapter).insertAndReturnId(connection, entity))
                } catch (e: SQLException) {
                    // On a unique-constraint conflict the row is updated instead and -1 is reported
                    checkUniqueConstraint(e)
                    (secondary as UpdateAdapter).update(connection, entity)
                    add(-1L)
                }
            }
        }
    }

    companion object {
        // Rethrows everything except unique-constraint violations
        @JvmStatic
        fun checkUniqueConstraint(e: SQLException) {
            // A null message is rethrown. A message containing "unique" in any letter case, or the
            // digits 2067 or 1555 anywhere, returns normally, e.g. "UNIQUE constraint failed:
            // t.id".
            val message = e.message ?: throw e
            if (!message.contains("unique", ignoreCase = true) && !message.contains("2067") && !message.contains("1555")) {
                throw e
            }
        }
    }
}
