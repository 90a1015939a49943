/*
 * Runs one of many unrelated small jobs as a Runnable. The job is chosen by an integer opcode
 * fixed at construction, and the target and payload are cast to the types that opcode expects.
 * Callers pack a receiver and its argument into the two Any fields, so one class can be handed to
 * executors, handlers or post calls. run() unpacks them and does the work on whatever thread
 * invokes it. A mismatched opcode and argument pair fails with ClassCastException at run time, and
 * every opcode not matched by 0 to 26 falls into the date-tab branch.
 */
package app.task

import android.database.Cursor
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.E
import androidx.core.view.j_2
import androidx.core.view.z_2
import androidx.picker.widget.SeslAppPickerSelectLayout
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.dranenia.ActionDelegate
import app.dranenia.HostActivity
import async.CancellableContinuation
import capture.CaptureSession
import com.bumptech.glide.d_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.forest.ui.view.datetab.DateTabView
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSelectFragment
import datetabs.IPCInterface
import app.filter.ResultEmitter
import enqueue.WorkEnqueuer
import factory.Factory
import fonts.FontResultCallback
import functions.Visitor
import app.home2.HomeFragment
import codec.InsetsFactory
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.Callable
import listener.Listener
import model.LongPreference
import app.apptimer2.MultiPurposeAdapter
import app.apptimer2.UsageHelper
import app.apptimer2.WorkGenerationalId
import outcomes.MainThreadResult
import queries.QueryPool
import app.receiver2.AppTaskHandler
import results.TaskProvider
import tags.TagHolder
import tasks.TaskSource
import threads.Completer
import threads.ThreadConfig
import app.timer.list.AppTimerListFragment
import app.forest.util2.AppTimerSetFragment
import trackers.ConstraintTracker
import utils.ReleasableLock
import utils.WorkCanceller
import views.ViewUtils
import app.work.impl.WorkId
import worker.WorkManagerImpl
import worker.WorkTracker

/**
 * Holds nothing but its three constructor values, so an instance can be run again; only some
 * branches, such as opcode 0, refuse a second run.
 */
class TaskRunner(
  private val opcode: Int,
  private val target: Any,
  private val payload: Any
) : Runnable {

  /**
   * No branch returns a value; results travel only through the objects passed in as target or
   * payload.
   */
  override fun run() {
    when (opcode) {

      0 -> {
        val provider = target as Provider<Any>
        val listener = payload as Listener<Any>
        // Throws IllegalStateException if the provider already holds a listener, so a repeated run
        // is rejected before the factory is touched.
        check(provider.state === Provider.UNINITIALIZED)  { "provide() can be called only once." }
        val factory: Factory<Any>?
        synchronized(provider) {
          factory = provider.factory
          provider.factory = null
          provider.state = listener
        }
        // The factory is called outside the lock, so its work does not hold the provider's
        // monitor; a null factory throws NullPointerException here.
        factory!!.handle(listener)
      }
      1 -> {
        val collector = target as Collector<Any>
        val latch = payload as Listener<Any>
        var result: MutableCollection<Any>?

        synchronized(collector) {
          result = collector.delivered
          if (result == null) {
            collector.pending.add(latch)
          } else {
            result!!.add(latch.get())
          }

        }

      }
      2 -> {
        val config = target as ThreadConfig
        val task = payload as Runnable
        // Priority and StrictMode policy are set on the current thread before the task runs and
        // are not restored, so they stay on that thread for any later work.
        Process.setThreadPriority(config.priority)
        config.policy?.let { StrictMode.setThreadPolicy(it) }
        task.run()
      }
      3 -> {
        val callable = target as Callable<*>
        val adapter = payload as MultiPurposeAdapter
        val completer = adapter.target as Completer<Any?>
        try {
          // An Exception from call() goes to the completer instead of leaving run(); Errors are
          // not caught.
          completer.setResult(callable.call())
        } catch (e: Exception) {
          completer.setException(e)
        }

      }
      4 -> {

        val fragment = target as AppTimerSetFragment
        val inset = payload as InsetsFactory
        fragment.timerAdapter?.let { adapter ->
          val extra = inset.bottomInset
          // Only a changed inset rebinds the last item, the row that carries the extra height; an
          // unchanged inset causes no redraw. For example, with 12 items position 11 is refreshed.
          if (adapter.extraHeight != extra) {
            adapter.extraHeight = extra
            adapter.notifyItemChanged(adapter.itemCount - 1)
          }
        }


      }

      5 -> {
        val fragment = target as AppTimerListFragment
        val payload = payload as InsetsFactory
        fragment.adapter?.let { adapter ->
          val padding = payload.bottomInset
          // Same rule as opcode 4, applied to the list fragment's bottom padding.
          if (adapter.bottomPadding != padding) {
            adapter.bottomPadding = padding
            adapter.notifyItemChanged(adapter.itemCount - 1)
          }
        }
      }

      6 -> {
        val tracker = target as WorkTracker
        val id = payload as WorkGenerationalId
        // Each listener is called while the tracker's lock is held, with false as its second
        // argument, in the list's order.
        synchronized(tracker.lock) {

          for (element in tracker.listeners) {
            element.onExecuted(id, false)
          }


        }
      }

      7 -> {

        val firebase = target as FirebaseMessaging
        val source = payload as TaskSource<String>
        try {
          // A thrown Exception becomes the task's failure, so waiters see an exception instead of
          // a result.
          source.setResult(firebase.a())
        } catch (ex2: Exception) {
          source.task.setException(ex2)
        }

      }
      8 -> {
        val provider = target as TaskProvider
        val source = payload as TaskSource<Any>
        try {
          source.setResult(provider.getResult())

        } catch (ex2: Exception) {
          // Same pattern as opcode 7, with the provider's result as the value.
          source.task.setException(ex2)
        }
      }

      9 -> {
        val enqueuer = target as WorkEnqueuer
        val id = payload as WorkId

        val executor = enqueuer.helper as UsageHelper
        // The helper must be a UsageHelper or the cast throws; the id is passed with the fixed
        // argument 3.
        executor.enqueueWork(id, 3)
      }
      10 -> {
        val service = target as JobInfoSchedulerService
        val params = payload as JobParameters
        // Passing false to jobFinished tells the job scheduler not to reschedule this job.
        service.jobFinished(params, false)
      }
      11 -> {

        val fragment = target as HomeFragment
        val container = payload as LinearLayout
        // A flags value of 0 adds nothing; any other value is the divider's height in pixels, and
        // width -1 means MATCH_PARENT. For example, flags 2 appends a full-width strip 2 pixels
        // tall.
        if (fragment.flags != 0) {
          val divider = View(container.context)
          divider.layoutParams = LinearLayout.LayoutParams(-1, fragment.flags)
          val color = ViewUtils.getBackgroundColor(divider)
          divider.setBackgroundColor(color)
          container.addView(divider)
        }
      }
      12 -> {
        val fragment = target as WidgetAppTimerSelectFragment
        val inset = payload as InsetsFactory
        fragment.adapter?.let { adapter ->
          val padding = inset.bottomInset
          if (adapter.bottomPadding != padding) {
            adapter.bottomPadding = padding
            adapter.notifyItemChanged(adapter.itemCount - 1)
          }
        }
      }

      13 -> {
        val toolbar = target as Toolbar
        val menu = payload as ViewGroup

        Toolbar.a(toolbar, menu)

      }
      14 -> {


        val handler = target as AppTaskHandler
        val consumer = payload as z_2

        val composite = E(handler.primary as View)

        // Every visitor in the secondary list acts on the same wrapper in list order before the
        // consumer receives it, so the consumer sees all their changes.
        val secondary = handler.secondary as LinkedList<Visitor<E>>;

        for (visitor in secondary) {


          visitor.accept(composite)
        }

        consumer.accept(composite)

      }
      15 -> {
        val view = target as SeslAppPickerSelectLayout
        val state = payload as String
        view.x(state)
      }
      16 -> {
        val activity = target as HostActivity
        val delegate = payload as ActionDelegate
        // Nothing is handled here; a new task is posted to the activity's dispatcher and runs on
        // one of its later passes.
        activity.dispatcher.post(j_2(1, delegate, activity))

      }
      17 -> {
        val layout = target as TabLayout
        val tab = payload as TabLayout.TabView
        TabLayout.a(layout, tab)

      }
      18 -> {
        val emitters = target as List<ResultEmitter>
        val tracker = payload as ConstraintTracker

        for (emitter in emitters) {
          // Each emitter reads the tracker's state at its own call, so a state change during the
          // loop can reach later emitters only.
          emitter.dispatch(tracker.state)
        }

      }
      19 -> {
        val session = target as CaptureSession
        val responses = payload as LongSparseArray<*>
        d_2.l(session, responses)
      }
      20 -> {
        val holder = target as TagHolder
        val views = payload as Array<View>

        // A key of -1 disables its pass. A start key stamps every view with System.nanoTime(), and
        // an end key clears that tag to null; both passes can run in one call.
        if (holder.startTagKey != -1) {
          for (view in views) {
            view.setTag(holder.startTagKey, System.nanoTime())
          }
        }

        if (holder.endTagKey != -1) {
          for (view in views) {
            view.setTag(holder.endTagKey, null)
          }
        }

      }
      21 -> {

        val database = target as WorkDatabase
        val manager = payload as WorkManagerImpl
        val dao = database.A()
        // Ids of all work that is not yet finished
        val query = QueryPool.acquire(0, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5)")
        val db = dao.db as WorkDatabase_Impl
        db.b()
        val cursor: Cursor = ViewUtils.query(db, query, false)
        // The cursor and the pooled query are released in finally even if reading throws. Every id
        // is read before any cancellation begins, so no cursor stays open while work is cancelled.
        val ids = try {
          val list = ArrayList<String>(cursor.count)
          while (cursor.moveToNext()) {
            list.add(cursor.getString(0))
          }
          list
        } finally {
          cursor.close()
          query.release()
        }
        // Each id is cancelled one at a time, and then the current wall-clock time is stored under
        // last_cancel_all_time_ms.
        for (id in ids) {
          WorkCanceller.cancelWorkById(manager, id)
        }
        val currentTime = System.currentTimeMillis()
        // 3. Update DB
        database.v().insertPreference(
          LongPreference(
            currentTime,
            "last_cancel_all_time_ms"
          ))
      }
      22 -> {
        val manager = target as WorkManagerImpl
        val id = payload as UUID
        // cancelWorkById takes string ids, as in opcode 21, so the UUID is converted first.
        WorkCanceller.cancelWorkById(manager, id.toString())
      }
      23 -> {
        val lock = target as ReleasableLock
        val task = payload as Runnable
        try {
          task.run()
        } finally {
          lock.release()
        }

      }
      24 -> {
        val continuation = target as CancellableContinuation
        val result = payload as MainThreadResult
        continuation.resume(result)
      }
      25 -> {
        val callback = target as FontResultCallback
        val typeface = (payload as Typeface)
        callback.onFontRetrieved(typeface)
      }
      26 -> {
        // Same as opcode 23 with target and payload swapped.
        val task = target as Runnable
        val lock = payload as ReleasableLock
        try {
          task.run()
        } finally {
          lock.release()
        }
      }
      else -> {
        // Handles every remaining opcode. The indicator's column index is set at the end in every
        // case, even when the state did not change.
        val view = target as DateTabView
        val cycle = payload as IPCInterface
        val viewPager = view.pager
        // The old state is read before uiState is replaced so the two can be compared with equals.
        val oldState = view.uiState
        val newState = cycle


        val headerView = view.headerView
        val headerAdapter = view.adapter


        // 1. Update State
        view.uiState = newState

        // A changed tab structure rebuilds the header list, jumps the pager without animation and
        // resets the column count. A change only in selection rebinds the two affected items and
        // scrolls smoothly.
        if (oldState.tabs != newState.tabs) {
          // Structural change: Replace lists and reload


          val selected = view.uiState.selected
          val tabs = view.uiState.tabs
          headerAdapter.tabs.clear()
          headerAdapter.tabs.addAll(tabs)
          headerAdapter.selected = selected
          headerAdapter.notifyDataSetChanged()


          val position = view.uiState.selected.pageIndex
          if (viewPager.currentItem != position) {
            viewPager.e(position, false)
          }
          // The first row's size becomes the column count, e.g. tabs [[a,b,c],[d,e,f]] give 3 and
          // no tabs give 0.
          val rowSize = view.uiState.tabs.firstOrNull().orEmpty().size
          headerView.setColumnCount(rowSize)

        } else if (oldState.selected != newState.selected) {

          // Selection change: Notify changed for both old and new selected items
          val selected = view.uiState.selected
          // The old selection is read from the adapter, so it must be rebound before
          // headerAdapter.selected is overwritten below.
          headerAdapter.notifyItemChanged(headerAdapter.selected.pageIndex)
          headerAdapter.notifyItemChanged(selected.pageIndex)
          headerAdapter.selected = selected


          // 3. Sync ViewPager (Smooth Scroll)
          val position = view.uiState.selected.pageIndex
          if (viewPager.currentItem != position) {
            viewPager.e(position, true)
          }
        }

        // 4. Update Indicator
        headerView.setCurrentIndex(view.uiState.selected.columnIndex)

      }


    }
  }
}
