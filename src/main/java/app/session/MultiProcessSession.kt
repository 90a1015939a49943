/*
 * Renders one widget's screen for a session whose key comes from its ScreenState, and hands tree
 * processing, events and page requests to a Screen emitter. The running flag is set by
 * MultiProcessContext when the session starts and cleared here in onClosed.
 */
package app.session

import android.content.Context
import android.util.Log
import app.compose.ComposeTree
import app.logging.loggerTag
import app.renderer.WidgetRenderer
import app.widget.LayoutCache
import app.widget.Screen
import app.widget.ScreenState
import app.widget.WidgetHandle
import app.widget.isEmpty
import app.widget.sessionKeyOf
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.coroutineScope

class MultiProcessSession(state: ScreenState, widget: WidgetHandle) : WidgetRenderer(sessionKeyOf(state)) {
    val running = AtomicReference<Boolean>(false)
    private val widget: WidgetHandle = widget

    val emitter = Screen(widget, state, null)

    /**
     * Becomes true the first time a non-empty tree is processed and is not reset here.
     */
    private val dirty = AtomicBoolean(false)

    override fun createCache(): LayoutCache = LayoutCache(50)

    override fun onClosed() {
        // compareAndSet only turns true into false, so closing a session that never started or was
        // already closed changes nothing.
        running.compareAndSet(true, false)
        Log.d("GWT:CoroutineSession", "$loggerTag onClosed / $this")
    }

    override suspend fun processEmittableTree(
        context: Context,
        tree: ComposeTree
    ): List<AppLayer> {
        Log.i(TAG, "$loggerTag processEmittableTree-$key")
        if (!tree.isEmpty()) dirty.set(true)

        return emitter.processEmittableTree(context, tree)
    }

    override suspend fun processEvent(context: Context, event: Any?) {
        Log.v(TAG, "$loggerTag processEvent-$key-$event")
        emitter.processEvent(context, event)
    }

    override fun getPages(context: Context): Content {
        return emitter.getPages(context)
    }

    /**
     * Runs [block] for this session inside its own coroutine scope and reports the outcome.
     */
    suspend fun runSession(
        context: Context,
        block: suspend MultiProcessSession.(Context) -> Unit
    ): Result<Unit> = coroutineScope {
        // An exception thrown by block is caught by runCatching and returned as a failed Result
        // instead of being thrown.
        runCatching { block(context) }
    }

    private companion object {
        private const val TAG = "GWT:MultiProcessSession"
    }
}
