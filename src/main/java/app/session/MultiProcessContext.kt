/*
 * Keeps a registry of renderer sessions by key and starts each accepted session on its own
 * single-thread coroutine dispatcher. startSession registers the session, closes any session it
 * replaces, marks the new one running and launches a mode 1 SessionLauncher on that dispatcher.
 * closeSession removes the entry and calls onClosed. The dispatcher lasts only as long as the
 * launched coroutine.
 */
package app.session

import android.content.Context
import android.util.Log
import app.emoji.NamedThreadFactory
import app.logging.loggerTag
import app.renderer.SessionManager
import app.renderer.WidgetRenderer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class MultiProcessContext : SessionManager {
    private val sessions = ConcurrentHashMap<String, MultiProcessSession>()

    /**
     * Gives true only when the key is registered and both its started and running flags are true;
     * an unknown key gives false.
     */
    override suspend fun isSessionRunning(context: Context, key: String): Boolean =
        sessions[key]?.started?.get() == true && sessions[key]?.running?.get() == true

    override suspend fun startSession(context: Context, session: WidgetRenderer) {
        // Only MultiProcessSession instances are handled; any other renderer is ignored and never
        // registered.
        if (session !is MultiProcessSession) return
        session.key.also { key ->
            Log.d(SCOPE_TAG, "$loggerTag startSession $key, $session / thread : $threadName")
            // put returns the session that held this key before, and that session is closed so it
            // is no longer marked running.
            sessions.put(key, session)?.onClosed()
            session.running.compareAndSet(false, true)
            try {
                session.launchSession(context)
            } catch (ie: IllegalArgumentException) {
                Log.d(SCOPE_TAG, "$loggerTag Exception $ie occurred at coroutine session")
            }
        }
    }

    override fun closeSession(key: String) {
        Log.d(SCOPE_TAG, "$loggerTag closeSession $key")
        synchronized(sessions) { sessions.remove(key) }?.onClosed()
    }

    override fun getSession(key: String): WidgetRenderer? {
        return synchronized(sessions) { sessions[key] }
    }

    internal companion object {
        internal const val TAG = "GWT:MultiProcessContext"
        private const val SCOPE_TAG = "GWT:SessionScope"

        // Each session runs on its own single-thread dispatcher.
        private suspend fun MultiProcessSession.launchSession(context: Context) {
            val key = key
            val launcher = SessionLauncher(1, this, context)
            val threadName = "sessionT-$key"

            val threadCounter = AtomicInteger()
            val threadFactory = NamedThreadFactory(threadName, threadCounter)
            // A pool of one thread, wrapped so callers cannot cast it back and reconfigure it,
            // then turned into a coroutine dispatcher.
            val dispatcher = Executors.unconfigurableExecutorService(
                Executors.newScheduledThreadPool(
                    1,
                    threadFactory
                )
            ).asCoroutineDispatcher()

            Log.i(TAG, "$loggerTag Start $key coroutine at multi-process context / $dispatcher")
            CoroutineScope(dispatcher).launch {
                try {
                    launcher(key)
                } finally {
                    // Closing in finally shuts the executor down whether the launcher ends
                    // normally, fails or is cancelled by its timer.
                    dispatcher.close()
                }
            }
        }
    }
}
