/*
 * Runs one of many unrelated actions chosen by op, each on initial cast to the type that branch
 * needs; if initial has the wrong type for the chosen op, the cast throws ClassCastException. A
 * branch either returns a computed value or returns Unit after a side effect; op 17 instead falls
 * through and returns initial unchanged. Branches share nothing apart from the objects handed in
 * and global locks that some of them take, such as SnapshotState.lock. Both op and initial are
 * fixed at construction, so each invoke repeats the same action on the same object.
 */
package app.savedstate

import android.app.job.JobScheduler
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import android.util.LongSparseArray
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.lifecycle.Q_2
import androidx.lifecycle.d0_2
import app.coroutines.CoroutineBuilders
import app.apptimer.DispatchingSuspendLambda
import app.embedding.EmbeddingConfig
import app.embedding.EmbeddingSupport
import app.goal.calendar.GoalFragment
import app.holder.StateClient
import app.home2.HomeGoalFragment
import app.extension.LoggingConfig
import app.extension.ValidationMode
import apppicker.BaseAppPickerFragment
import app.platform.AutofillView
import app.platform.RootComposeView
import app.report.WeeklyReportProvider
import app.room.DatabaseObserver
import app.runtime.ComposerState
import app.runtime.FrameCounter
import ui.actionmenu.adapter.ActionModeToolbar
import ui.actionmenu.adapter.SelectableAdapter
import app.snapshots.ObservedScopes
import app.snapshots.SnapshotMapKeyEventFilter
import app.snapshots.SnapshotState
import app.sqlite.DatabaseOpenHelper
import app.sqlite.OpenHelperHolder
import app.statement.MethodInvoker
import app.tasks.PendingTask
import app.goal.GoalUsageViewModel
import app.tracking.AppUpdateUseCase
import app.work.impl.WorkManagerUtil
import app.work.impl.WorkRequestChain
import app.work.impl.WorkSchedulers
import app.work.jobs.JobSchedulerAccess
import app.work.jobs.JobSchedulerHelper
import app.work.utils.EnqueueHelper
import com.samsung.android.forest.ui.apppicker.AppPickerSelectLayout
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity
import com.samsung.android.forest.ui.view.DwAppCompatActivity
import java.io.File
import java.lang.reflect.Modifier
import java.util.concurrent.Callable

/**
 * Acts as a no-argument function, so an op code and its target can be passed wherever a lambda
 * returning Any? is accepted; any op outside 0 to 23, negative ones included, lands in the
 * PendingTask branch.
 */
class BackgroundTask(val op: Int, val initial: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        when (op) {
            0 -> {
                // The owner's lifecycle is handed a new OwnerLifecycleObserver built with selector
                // 0 and this same owner.
                val owner = initial as SavedStateOwner
                val lifecycle = owner.lifecycle
                lifecycle.a(OwnerLifecycleObserver(0, owner))
                return Unit
            }
            1 -> {
                // Ops 1 and 2 return a fresh iterator over the array or iterable; a null initial
                // fails at the non-null cast.
                return (initial as Array<*>).iterator()
            }
            2 -> {
                return (initial as Iterable<*>).iterator()
            }
            3 -> {
                val holder = initial as OpenHelperHolder
                val name = holder.name
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name exists and the flag is set; for
                // example, name "work.db" becomes an absolute path under noBackupFilesDir, while a
                // null name or a false flag passes holder.name through unchanged.
                if (name != null && holder.useNoBackupDirectory) {
                    val noBackupFilesDir = holder.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, name)
                    helper = DatabaseOpenHelper(
                        holder.context,
                        file.absolutePath,
                        StateClient(3),
                        holder.callback,
                        holder.allowDataLossOnRecovery
                    )
                } else {
                    helper = DatabaseOpenHelper(
                        holder.context,
                        holder.name,
                        StateClient(3),
                        holder.callback,
                        holder.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied to whichever helper was built, before it is
                // returned.
                helper.setWriteAheadLoggingEnabled(holder.writeAheadLoggingEnabled)
                return helper
            }
            4 -> {
                val baseAppPickerFragment = initial as BaseAppPickerFragment
                // Wide mode shows wideSelectLayout and hides selectLayout (8 is View.GONE, 0 is
                // View.VISIBLE); the narrow case does the reverse, and the layout left visible is
                // returned. A null binding throws at the !! checks.
                return if ((baseAppPickerFragment.getActivity() as DwAppCompatActivity).isWideMode) {
                    (baseAppPickerFragment.binding!!.selectLayout as AppPickerSelectLayout).setVisibility(8)
                    (baseAppPickerFragment.binding!!.wideSelectLayout as AppPickerSelectLayout).setVisibility(0)
                    baseAppPickerFragment.binding!!.wideSelectLayout as AppPickerSelectLayout
                } else {
                    (baseAppPickerFragment.binding!!.selectLayout as AppPickerSelectLayout).setVisibility(0)
                    (baseAppPickerFragment.binding!!.wideSelectLayout as AppPickerSelectLayout).setVisibility(8)
                    baseAppPickerFragment.binding!!.selectLayout as AppPickerSelectLayout
                }
            }
            5 -> {
                (initial as AppPickerSelectLayout).updateTitle()
                return Unit
            }
            6 -> {
                (initial as AppTimerSuspendActivity).resumed = false
                return Unit
            }
            7 -> {
                val frameCounter = initial as FrameCounter
                // The awaiter is taken under the lock before the shutdown check.
                val continuation = synchronized(frameCounter.stateLock) {
                    // A null awaiter leaves nothing to resume, and the safe call further down then
                    // does nothing.
                    val awaiter = frameCounter.pendingFrameAwaiter()
                    // States ordered at or before ShuttingDown count as shut down; the exception
                    // carries closeCause and is thrown while stateLock is still held, so no
                    // awaiter is resumed in that case.
                    if ((frameCounter.state.value as ComposerState).compareTo(ComposerState.ShuttingDown) <= 0) {
                        throw CoroutineBuilders.cancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            frameCounter.closeCause
                        )
                    }
                    awaiter
                }

                // Resumption happens after the synchronized block, so the resumed code does not
                // run while stateLock is held.
                continuation?.resumeWith(Result.success(Unit))
                return Unit
            }
            8 -> {
                val composeView = (initial as ComposeViewAdapter).getChildAt(0) as ComposeView
                val view = composeView.getChildAt(0)
                // A root child that is not an AutofillView is left alone; only a match is cast to
                // RootComposeView and has its root's tree invalidated.
                val autofillView = view as? AutofillView
                if (autofillView != null) {
                    RootComposeView.invalidateTree((autofillView as RootComposeView).root)
                }
                // The modified set is read under SnapshotState.lock, and a null set counts the
                // same as an empty one, so the global snapshot advances only when it holds at
                // least one change.
                val changed = synchronized(SnapshotState.lock) {
                    val modified = SnapshotState.globalSnapshot.modified
                    modified != null && modified.isNotEmpty()
                }
                if (changed) {
                    SnapshotState.advanceGlobalSnapshot()
                }
                return Unit
            }
            9 -> {
                val appUpdateUseCase = initial as AppUpdateUseCase
                // Both classes are loaded through the same class loader; a missing class or a
                // missing getWindowExtensions method throws out of invoke instead of producing
                // false.
                val providerClass = (appUpdateUseCase.classLoader as ClassLoader).loadClass(
                    "androidx.window.extensions.WindowExtensionsProvider"
                )
                val declaredMethod = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = (appUpdateUseCase.classLoader as ClassLoader).loadClass(
                    "androidx.window.extensions.WindowExtensions"
                )
                // True only if getWindowExtensions returns exactly WindowExtensions and is also
                // public.
                return declaredMethod.getReturnType() == extensionsClass && Modifier.isPublic(declaredMethod.getModifiers())
            }
            10 -> {
                val embeddingConfig = initial as EmbeddingConfig
                // Outcomes: no extension gives UNAVAILABLE; a boolean property gives AVAILABLE for
                // true and UNAVAILABLE for false; a missing property, a getProperty failure or a
                // non-boolean value all give PROPERTY_NOT_DECLARED.
                var embeddingSupport = EmbeddingSupport.UNAVAILABLE

                if (embeddingConfig.extension != null) {
                    val context = embeddingConfig.context

                    val property = try {
                        context.packageManager.getProperty(
                            "android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED",
                            context.packageName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Logging on every failure path is gated on ValidationMode.LOG; in any
                        // other mode the failure is silent and shows only in the returned value.
                        if (LoggingConfig.validationMode == ValidationMode.LOG) {
                            Log.w(
                                "EmbeddingBackend",
                                "android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED must be set and enabled in AndroidManifest.xml to use splits APIs."
                            )
                        }
                        null
                    } catch (e: Exception) {
                        if (LoggingConfig.validationMode == ValidationMode.LOG) {
                            Log.e("EmbeddingBackend", "PackageManager.getProperty is not supported", e)
                        }
                        null
                    }

                    if (property != null) {
                        if (property.isBoolean()) {
                            return if (property.getBoolean()) EmbeddingSupport.AVAILABLE else EmbeddingSupport.UNAVAILABLE
                        }
                        if (LoggingConfig.validationMode == ValidationMode.LOG) {
                            Log.w(
                                "EmbeddingBackend",
                                "android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED must have a boolean value"
                            )
                        }
                    }
                    // Reached only when the property is null or not boolean, because a boolean
                    // value returns earlier.
                    embeddingSupport = EmbeddingSupport.PROPERTY_NOT_DECLARED
                }

                return embeddingSupport
            }
            11 -> {
                EnqueueHelper.enqueue(initial as WorkRequestChain)
                return Unit
            }
            12 -> {
                val workManagerUtil = initial as WorkManagerUtil
                val workDatabaseFactory = workManagerUtil.workDatabase
                val context = workManagerUtil.context

                // Jobs are cancelled in two passes: first cancelAll on the scheduler from
                // JobSchedulerAccess, then each pending job that JobSchedulerHelper reports is
                // cancelled by id. A null or empty list skips the second pass.
                JobSchedulerAccess.getJobScheduler(context).cancelAll()
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler)
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (job in pendingJobs) {
                        JobSchedulerHelper.cancelJobById(jobScheduler, job.id)
                    }
                }

                val dao = workDatabaseFactory.A()
                val roomDatabase = dao.database
                roomDatabase.assertNotSuspendingTransaction()
                val sharedStatement = dao.statement
                // The acquired statement must be handed back through release, which the outer
                // finally does even when beginTransaction or the update throws.
                val frameworkSQLiteStatement = sharedStatement.acquire()

                try {
                    roomDatabase.beginTransaction()

                    try {
                        frameworkSQLiteStatement.update()
                        // setTransactionSuccessful is reached only if update returns normally; if
                        // update throws, endTransaction still runs, the change is rolled back, the
                        // exception propagates and the scheduling below is skipped.
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                } finally {
                    sharedStatement.release(frameworkSQLiteStatement)
                }

                // Rescheduling runs only after the transaction has ended and the statement is
                // released, using the configuration, database and schedulers held by
                // workManagerUtil.
                WorkSchedulers.schedule(workManagerUtil.configuration, workDatabaseFactory, workManagerUtil.schedulers)
                return Unit
            }
            13 -> {
                val fragment = initial as GoalFragment
                val goalUsageViewModel = fragment.viewModelDelegate.value as GoalUsageViewModel
                // Ops 13 and 14 differ only in where the view model comes from and in the third
                // DispatchingSuspendLambda argument (3 versus 4); both pass the lambda to
                // CoroutineBuilders.launch with Q_2.g of that view model as the first argument.
                CoroutineBuilders.launch(
                    Q_2.g(goalUsageViewModel),
                    null,
                    null,
                    DispatchingSuspendLambda(goalUsageViewModel, null, 3),
                    3
                )
                return Unit
            }
            14 -> {
                val fragment = initial as HomeGoalFragment
                val statsViewModel = fragment.getViewModel()
                CoroutineBuilders.launch(
                    Q_2.g(statsViewModel),
                    null,
                    null,
                    DispatchingSuspendLambda(statsViewModel, null, 4),
                    3
                )
                return Unit
            }
            15 -> {
                val snapshotMapKeyEventFilter = initial as SnapshotMapKeyEventFilter
                // The whole pass repeats each time drainChanges returns true; when isNotifying is
                // already set, the body is skipped but drainChanges is still called.
                do {
                    synchronized(snapshotMapKeyEventFilter.lock) {
                        // Because synchronized is reentrant, an onChanged callback on the same
                        // thread could re-enter here; the isNotifying flag blocks such a nested
                        // pass, and the finally resets it even if a callback throws.
                        if (!snapshotMapKeyEventFilter.isNotifying) {
                            snapshotMapKeyEventFilter.isNotifying = true

                            try {
                                val scopeMaps = snapshotMapKeyEventFilter.scopeMaps
                                val content = scopeMaps.content
                                val length = scopeMaps.size

                                for (index in 0 until length) {
                                    val scopes = content[index] as ObservedScopes
                                    val invalidated = scopes.invalidated
                                    val onChanged = scopes.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // Metadata with fewer than two entries gives a negative
                                    // lastGroup, so nothing is scanned, though invalidated is
                                    // still cleared.
                                    val lastGroup = metadata.size - 2

                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // Each group packs eight one-byte slots; a byte below 0x80 marks a used slot.
                                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // Yields 8 for every group before lastGroup and 7
                                                // for lastGroup itself. With group 2 and lastGroup
                                                // 2, the difference is 0, its inverse is -1 and ushr
                                                // 31 gives 1; an earlier group gives a negative
                                                // difference whose inverse is non-negative, so ushr
                                                // 31 gives 0.
                                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    if ((slots and 0xffL) < 128L) {
                                                        // The element index is group times eight plus slot;
                                                        // for example, group 1, slot 5 reads elements[13].
                                                        // The right shift by eight below brings the next
                                                        // slot's byte into the low bits.
                                                        onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    slots = slots shr 8
                                                }
                                                // A shortened count happens only on lastGroup, so
                                                // this ends the scan of the current scope's set.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }

                                    // Clearing after the callbacks means each invalidated entry is
                                    // reported once per pass.
                                    invalidated.clear()
                                }
                            } finally {
                                snapshotMapKeyEventFilter.isNotifying = false
                            }
                        }
                    }
                } while (snapshotMapKeyEventFilter.drainChanges())
                return Unit
            }
            16 -> {
                return Q_2.f(initial as d0_2)
            }
            17 -> {
                // The captured value itself is the result.
            }
            18 -> {
                // The select-all view gets the number of selected ids together with whether the
                // adapter reports every item selected.
                val selectableAdapter = initial as SelectableAdapter
                (selectableAdapter.viewModel.toolbar as ActionModeToolbar).selectAllView.setSelection(
                    (selectableAdapter.selectionTracker.selectedItems as LongSparseArray<*>).size(),
                    selectableAdapter.isAllSelected()
                )
                return Unit
            }
            19 -> {
                val databaseObserver = initial as DatabaseObserver
                // Returns false only when the database is enabled but not ready; a disabled
                // database gives true whatever its readiness.
                return !(databaseObserver.database.isEnabled() && !databaseObserver.database.isReady())
            }
            // Ops 20 and 21 run the Runnable or Callable on the caller's thread; the Callable's
            // result is returned, and any exception it throws propagates out of invoke.
            20 -> {
                (initial as java.lang.Runnable).run()
                return Unit
            }
            21 -> {
                return (initial as Callable<Any>).call()
            }
            22 -> {
                return (initial as MethodInvoker).createNewStatement()
            }
            23 -> {
                val weeklyReportProvider = initial as WeeklyReportProvider
                // ":memory:" is SQLite's name for an in-memory database, so no file path is
                // involved.
                return weeklyReportProvider.open(":memory:")
            }
            else -> {
                // Fallback for every op outside 0 to 23; initial must be a PendingTask, and its
                // handler receives that task's own argument.
                val pendingTask = initial as PendingTask
                return pendingTask.handler.handle(pendingTask.argument)
            }
        }

        // Only op 17 reaches this line, because every other branch returns or throws; the
        // unchanged initial, null included, is the result.
        return initial
    }
}
