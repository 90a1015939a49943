/*
 * The WorkerFactory is taken from the application's WorkManager configuration. For each listed
 * class name, the test builds a worker with hand-made WorkerParameters and calls its doWork
 * directly, with no WorkManager instance. A null worker, a worker of another class, or an
 * exception from doWork is recorded as text, so one failure does not stop the others from being
 * checked.
 */
package app.di4

import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.After
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase

/**
 * The application's WorkManager configuration builds each of the app's workers by class name with
 * its bindings, and each worker's work runs to a result.
 */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {

    /** The app's database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    private val workers = listOf(
        "com.samsung.android.forest.worker.AlarmWorker",
        "com.samsung.android.forest.worker.DateChangedWorker",
        "com.samsung.android.forest.worker.ScpmWorker",
        "com.samsung.android.forest.worker.TimeChangedWorker",
        "com.samsung.android.forest.worker.TimeZoneChangedWorker",
    )

    /**
     * An already-completed future, used as the progress and foreground updater, so any such call
     * from a worker returns at once.
     */
    private fun done(): SettableFuture<Void> = SettableFuture.create<Void>().apply { set(null) }

    @Test
    fun everyWorkerIsBuiltAndRuns() {
        val application = RuntimeEnvironment.getApplication()
        // The same factory the application hands to WorkManager, so workers get the bindings the
        // app gives them.
        val factory = (application as Configuration.Provider).workManagerConfiguration.workerFactory
        val failures = mutableListOf<String>()
        // One thread serves both as the workers' background executor and behind their task
        // executor.
        val executor = Executors.newSingleThreadExecutor()
        for (name in workers) {
            // Random id, empty input, no tags, run attempt 0 and generation 0, as for a first run.
            val params = WorkerParameters(
                UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
                { _, _, _ -> done() }, { _, _, _ -> done() },
            )
            val worker: ListenableWorker? = factory.createWorker(application, name, params)
            // A factory may return null or delegate to a default, so the built class must match
            // the requested name exactly.
            if (worker == null || worker.javaClass.name != name) {
                failures += "$name: built ${worker?.javaClass?.name}"
                continue
            }
            // doWork runs on the test thread. If a worker is not a CoroutineWorker, the cast
            // throws inside runCatching and is recorded as a failure.
            runCatching { runBlocking { (worker as CoroutineWorker).doWork() } }
                .onSuccess { assertTrue("$name: $it", it is ListenableWorker.Result) }
                .onFailure { failures += "$name: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
