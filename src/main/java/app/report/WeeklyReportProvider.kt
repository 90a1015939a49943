/*
 * Carries out three jobs on two untyped fields, first and second, and each method casts them to
 * what it needs. It builds a weekly goal notification from last week's usage, opens database
 * connections by wrapping another connection factory, and encodes bitmaps to files. For opening,
 * first is the underlying factory and second the DatabaseWrapper; the wrapper-taking constructor
 * swaps its arguments to get this order. open serialises callers on a thread lock plus an optional
 * file lock. It configures the first connection through the wrapper and only prepares later ones,
 * and it closes the file lock's channel before returning.
 */
package app.report

import android.graphics.drawable.BitmapDrawable
import app.apptimer2.MemberVisitor
import app.apptimer2.UsageHelper
import app.continuation.FlowKt
import app.database.ConnectionCallback
import app.database.DatabaseConnection
import app.database.DatabaseConnectionFactory
import app.database.DatabaseLock
import app.database.DatabaseWrapper
import app.database.SqlUtils
import app.datetime.DateHelper
import app.mapping.MappingSource
import app.metadata.Name
import repository.WeeklyReportNotificationRepository
import app.utils.DatabaseConfiguration
import app.utils.JournalMode
import app.vb.MemberSignature
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyNotificationModel
import com.samsung.android.forest.domain.type.GoalResultType
import image.BitmapCache
import image.BitmapFileEncoder
import image.BitmapHolder
import image.EncodeOptions
import image.FileEncoder
import image.ResourceHolder
import java.io.File
import java.nio.channels.FileChannel
import java.util.HashMap

class WeeklyReportProvider(
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : DatabaseConnectionFactory, FileEncoder {

    constructor(usageRepository: UsageHelper?, weeklyReportRepository: WeeklyReportNotificationRepository) :
        this(usageRepository as Any?, weeklyReportRepository as Any?)

    constructor(wrapper: DatabaseWrapper?, actual: DatabaseConnectionFactory) :
        this(actual as Any?, wrapper as Any?)

    constructor(source: MappingSource?, map: HashMap<*, *>?, otherMap: HashMap<*, *>?) :
        this(source as Any?, map as Any?)

    suspend fun fetchWeeklyNotification(): WeeklyNotificationModel {
        // This starts from today's local start, steps back one week and snaps to that week's
        // start, so the summary is read for the previous week.
        val lastWeekStartLocalTime =
            DateHelper.getStartLocalTimeOfToday().plusWeeks(-1).atStartOfWeek()
        val lastWeekUsageList =
            FlowKt.toList((first as UsageHelper).createSummaryState(lastWeekStartLocalTime))
        // stays -1 when no entry of the week had a goal
        var successCount = -1

        lastWeekUsageList.forEach {
            // The reset to 0 comes before the SUCCESS check, so a first entry that is SUCCESS
            // moves the count from -1 to 0 and then to 1 instead of being lost. For NO_GOAL,
            // SUCCESS, another result and SUCCESS, the count ends at 2.
            if (it.goalResult != GoalResultType.NO_GOAL && successCount < 0) {
                successCount = 0
            }
            if (it.goalResult == GoalResultType.SUCCESS) {
                successCount++
            }
        }
        // An empty list or one with only NO_GOAL entries gives a default model without asking the
        // repository.
        if (successCount == -1) {
            return WeeklyNotificationModel()
        }
        return (second as WeeklyReportNotificationRepository).getWeeklyGoalNotification(successCount)
    }

    fun forMember(name: Name, desc: String): MemberVisitor {
        val nameString = name.asString()
        val signature = MemberSignature(nameString + desc)
        return MemberVisitor(this, signature)
    }

    override fun open(fileName: String): DatabaseConnection {
        var path = fileName
        val wrapper = second as DatabaseWrapper
        // :memory: passes through unchanged. Any other name becomes an absolute path through
        // Context.getDatabasePath.
        if (path != ":memory:") {
            path = (wrapper.configuration as DatabaseConfiguration).context.getDatabasePath(path).absolutePath
        }
        // The flag is true only for a file database whose wrapper is neither configured nor
        // initialising, which fits fileLock being nullable below.
        val lock = DatabaseLock(path, !wrapper.isConfigured && !wrapper.isInitializing && path != ":memory:")
        val threadLock = lock.threadLock
        // The thread lock is taken before the try, so the outer finally only ever unlocks a lock
        // this call holds.
        threadLock.lock()
        val fileLock = lock.fileLock
        try {
            try {
                fileLock?.lock()
            } catch (e: Throwable) {
                // A failure to take the file lock is rethrown with the resolved path so the bad
                // name is visible.
                throw IllegalStateException(
                    "Unable to open database '" + path +
                        "'. Was a proper path / name used in Room's database builder?",
                    e
                )
            }
            val connection: DatabaseConnection = try {
                // isInitializing is raised only while configure runs, so seeing it here means open
                // was reached again during configuration.
                if (wrapper.isInitializing) {
                    throw IllegalStateException(
                        "Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?"
                    )
                }
                val opened = (first as DatabaseConnectionFactory).open(path)
                // The first connection runs configure with isInitializing raised. The finally
                // lowers it even when configure throws, so the next attempt is not rejected as
                // recursive.
                if (!wrapper.isConfigured) {
                    try {
                        wrapper.isInitializing = true
                        DatabaseWrapper.configure(wrapper, opened)
                    } finally {
                        wrapper.isInitializing = false
                    }
                } else {
                    // Later connections get synchronous NORMAL under write-ahead logging and FULL
                    // otherwise, then are prepared and passed to the callback.
                    if ((wrapper.configuration as DatabaseConfiguration).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                        SqlUtils.execSQL(opened, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlUtils.execSQL(opened, "PRAGMA synchronous = FULL")
                    }
                    DatabaseWrapper.prepareConnection(opened)
                    (wrapper.callback as ConnectionCallback).onConnected(opened)
                }
                opened
            } catch (e: Throwable) {
                // On any failure the file lock's channel is closed and cleared before rethrowing,
                // so a failed open keeps no file handle open.
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.channel = null
                        }
                    }
                }
                throw e
            }
            // The success path releases the channel the same way, so the file lock covers only the
            // opening and configuration.
            if (fileLock != null) {
                val channel = fileLock.channel as FileChannel?
                if (channel != null) {
                    try {
                        channel.close()
                    } finally {
                        fileLock.channel = null
                    }
                }
            }
            return connection
        } finally {
            threadLock.unlock()
        }
    }

    // fixed encode strategy value
    override fun getEncodeStrategy(options: EncodeOptions?): Int {
        return 2
    }

    override fun encode(
        data: Any?,
        file: File?,
        options: EncodeOptions?,
    ): Boolean {
        // data must hold a BitmapDrawable. Its bitmap is wrapped with the BitmapCache from first
        // and encoded by the BitmapFileEncoder in second, whose result is returned.
        val resource = data as ResourceHolder
        return (second as BitmapFileEncoder).encode(
            BitmapHolder((resource.get() as BitmapDrawable).bitmap, first as BitmapCache),
            file,
            options
        )
    }

    override fun isValid(): Boolean {
        // Validity comes straight from the wrapped factory in first.
        return (first as DatabaseConnectionFactory).isValid()
    }
}
