/*
 * Gathers several unrelated callbacks into one class whose integer type decides what some of them
 * do. create maps types to executors and component factories. waitForRegistrationId turns a
 * finished task's Bundle into a registration id or an IOException. apply reads transport contexts
 * from a SQLite database into EventFilter objects, and onApplyWindowInsets records insets on a
 * DrawerLayout. Methods that do not branch on type behave the same for every instance.
 */
package app.registry

import app.task.ComponentRegistrar2
import app.task.Qualified
import app.topic.TopicOperationQueue
import app.delegate.DelegateWrapper
import app.delegate.LibraryVersion
import app.delegate.VersionSet
import app.priority.PriorityMapping
import app.weeklyreport.WeeklyReportFragment
import app.util3.ActivityResult
import app.util3.ActivityResultCallback
import app.ui3.ServiceIntent
import app.ui3.TaskFailure
import app.ui3.TaskListener
import app.filter.EventFilter
import app.filter.builder.EventFilterBuilder
import app.eventstore.EventListener
import app.executors.MainThreadExecutor
import ui.actionmenu.adapter.SelectionToolbarBinder
import androidx.core.view.s0_2
import androidx.core.view.s_2
import androidx.core.view.v0_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.transition.A_2
import androidx.transition.x_2
import androidx.transition.z_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.samsung.android.forest.R
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledExecutorService

class RegistrarFactory(
    @JvmField val type: Int,
) : ComponentRegistrar2,
    s_2,
    TabLayoutMediator.TabConfigurationStrategy,
    TaskListener,
    EventListener,
    ActivityResultCallback<ActivityResult>,
    z_2 {
    override fun onEvent(event: ActivityResult) {}

    override fun apply(itVar: Any): Any? {
        // The DISTINCT join with events returns each transport context once, and only if at least
        // one event refers to it.
        val rawQuery: Cursor =
            (itVar as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>(),
            )
        val arrayList: ArrayList<Any?> = ArrayList<Any?>()
        try {
            while (rawQuery.moveToNext()) {
                val builder: EventFilterBuilder = EventFilter.builder()
                builder.setBackendName(rawQuery.getString(1))
                builder.tertiary = PriorityMapping.valueToPriority(rawQuery.getInt(2))
                val extras: String? = rawQuery.getString(3)
                // Extras are stored as Base64 text with flag 0 (Base64.DEFAULT), and a null column
                // stays null rather than becoming an empty array.
                builder.secondary = if (extras == null) null else Base64.decode(extras, 0)
                arrayList.add(builder.build())
            }
        } finally {
            rawQuery.close()
        }
        return arrayList
    }

    override fun b(
        listener: x_2,
        transition: A_2,
        isReverse: Boolean,
    ) {
        // Type 27 reports a start, 28 an end, and every other type a cancel, which takes no
        // isReverse flag.
        when (type) {
            27 -> listener.onTransitionStart(transition, isReverse)
            28 -> listener.onTransitionEnd(transition, isReverse)
            else -> listener.onTransitionCancel(transition)
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        val companion = WeeklyReportFragment.Companion
        // Every tab gets the same dot icon, whatever its position.
        tab.setIcon(R.drawable.weekly_report_default_dot)
    }

    override fun create(queue: TopicOperationQueue): Any? {
        // Types 5 to 7 return scheduled executors, 8 the main-thread executor, and 9 to 11 and 14
        // hand off to registrar helpers. Any other type, such as 12, 13 or 19, builds a
        // VersionSet.
        return when (type) {
            5 -> return (ExecutorsRegistrar.a.get() as ScheduledExecutorService)
            6 -> return (ExecutorsRegistrar.c.get() as ScheduledExecutorService)
            7 -> return (ExecutorsRegistrar.b.get() as ScheduledExecutorService)
            8 -> {
                val lazyExecutor = ExecutorsRegistrar.a
                return MainThreadExecutor.INSTANCE
            }
            9 -> TransportRegistrar.c(queue)
            10 -> TransportRegistrar.b(queue)
            11 -> TransportRegistrar.a(queue)
            14 -> FirebaseInstallationsRegistrar.a(queue)
            else -> {
                val set = queue.getSet(Qualified.unqualified(LibraryVersion::class.java))
                // Lazily create the shared instance with double-checked locking
                var registrar = DelegateWrapper.instance
                if (registrar == null) {
                    synchronized(DelegateWrapper::class.java) {
                        // The second read under the lock matters when two threads pass the first
                        // null check at once. Without it, the later thread would replace the
                        // instance the earlier one had just stored.
                        registrar = DelegateWrapper.instance
                        if (registrar == null) {
                            registrar = DelegateWrapper(0)
                            DelegateWrapper.instance = registrar
                        }
                    }
                }
                return VersionSet(set, registrar)
            }
        }
    }

    @Throws(IOException::class)
    override fun waitForRegistrationId(serviceIntent: ServiceIntent): Any? {
        // Types 16 and 17 return fixed integers without looking at the intent; only the else
        // branch reads the task.
        when (type) {
            16 -> return 403
            17 -> return -1
            else -> {
                // Nothing is awaited here, so call this only after the task is complete, or
                // IllegalStateException is thrown. The checks run in order, so cancellation wins
                // over a stored exception. An IOException is rethrown as is, and any other
                // exception is wrapped in TaskFailure.
                val result =
                    synchronized(serviceIntent.lock) {
                        if (!serviceIntent.complete) {
                            throw IllegalStateException("Task is not yet complete")
                        }
                        if (serviceIntent.canceled) {
                            throw CancellationException("Task is already canceled.")
                        }
                        if (IOException::class.java.isInstance(serviceIntent.exception)) {
                            throw IOException::class.java.cast(serviceIntent.exception)
                        }
                        val exception = serviceIntent.exception
                        if (exception != null) {
                            throw TaskFailure(exception)
                        }
                        serviceIntent.result
                    }
                val bundle = result as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // registration_id wins. Failing that, the unregistered value is returned, so a
                // bundle holding only unregistered = x yields x.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        // An error of RST becomes INSTANCE_ID_RESET, and any other error text
                        // becomes the IOException message. A bundle with none of the three keys is
                        // logged with a stack trace and reported as SERVICE_NOT_AVAILABLE.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: v0_2,
    ): v0_2 {
        val attrs = DrawerLayout.Q
        // Only a DrawerLayout is accepted; any other view fails the cast.
        val drawerLayout = view as DrawerLayout
        val impl: s0_2 = insets.a
        val hasTopInset = impl.l().b > 0
        drawerLayout.J = insets
        drawerLayout.K = hasTopInset
        // Drawing is skipped only when hasTopInset is false and there is no background.
        // requestLayout then lays the drawer out again with the stored values.
        drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.background == null)
        drawerLayout.requestLayout()
        return impl.c()
    }

    /**
     * Whatever binder is passed, the instance gets type 19. That type falls to the default branch
     * of create and waitForRegistrationId, and b reports a cancel for it.
     */
    constructor(binderSelectionToolbar: SelectionToolbarBinder) : this(19) {
    }
}
