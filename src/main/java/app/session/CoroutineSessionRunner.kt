/*
 * Runs one widget composition session in one of two modes, chosen by which constructor built the
 * runner. In session mode, invoke builds its own frame clock, layout cache, frame counter and
 * compose runner. It then launches the widget and tree coroutines, runs the caller's block, waits
 * for enabledFlow to turn true, registers a renderer event handler and tears everything down. The
 * other mode takes those parts ready-made, launches the widget and layout-update coroutines, waits
 * on the same flag and hands cleanup to SessionClear. Both modes also clean up on failure.
 */
package app.session

import android.content.Context
import android.util.Log
import app.common.HashCombiner
import app.events.SessionEventHandler
import app.flow.WidgetCoroutine
import app.widget.LayoutCache
import app.widget.WidgetLayoutState
import app.layout.WidgetOptions
import app.apptimer.DispatchingSuspendLambda
import app.loader.SessionClear
import app.reset.NonIndexableKeysQuery
import app.runtime.ComposeHandle
import app.runtime.ComposeRunner
import app.runtime.FrameCounter
import app.tree.TreeBuilder
import app.update.LayoutUpdateTask
import app.utils.AppUtils
import app.widget.InteractiveFrameClock
import app.widget4.WidgetUtilsKt
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every field is nullable because each mode fills only its own subset, and id selects the mode:
 * session mode sets session and block, while the other mode sets the rest.
 */
class CoroutineSessionRunner private constructor(
    private val id: Int,
    private val context: Context,
    private val session: MultiProcessSession?,
    private val block: (suspend () -> Unit)?,
    private val interactiveClock: InteractiveFrameClock?,
    private val enabledFlow: MutableStateFlow<Boolean>?,
    private val runner: ComposeRunner?,
    private val options: WidgetOptions?,
    private val counter: FrameCounter?,
    private val cache: LayoutCache?,
    private val applyProcess: Job?,
    private val parentScope: CoroutineScope?,
    private val layoutState: WidgetLayoutState?,
) {

    /**
     * Session mode sets id 0 and leaves every component null, because runComposition builds them
     * itself.
     */
    constructor(
        session: MultiProcessSession,
        block: suspend () -> Unit,
        context: Context,
    ) : this(0, context, session, block, null, null, null, null, null, null, null, null, null)

    /**
     * Prebuilt mode sets id 1, and the caller supplies every component except session and block.
     */
    constructor(
        interactiveClock: InteractiveFrameClock,
        enabledFlow: MutableStateFlow<Boolean>,
        runner: ComposeRunner,
        options: WidgetOptions,
        context: Context,
        counter: FrameCounter,
        cache: LayoutCache,
        applyProcess: Job,
        parentScope: CoroutineScope,
        layoutState: WidgetLayoutState,
    ) : this(
        1,
        context,
        null,
        null,
        interactiveClock,
        enabledFlow,
        runner,
        options,
        counter,
        cache,
        applyProcess,
        parentScope,
        layoutState
    )

    /**
     * Returns the Result<Unit> from runComposition for id 0 and Unit from awaitWidgetUi for any
     * other id, which is why the return type is Any.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any = when (id) {
        0 -> runComposition(scope)
        else -> awaitWidgetUi(scope)
    }

    /**
     * The !! reads need the session constructor; a runner from the other constructor throws
     * NullPointerException here.
     */
    private suspend fun runComposition(scope: CoroutineScope): Result<Unit> {
        val session = this.session!!
        val block = this.block!!
        val key = session.key
        Log.i("GWT:CoroutineSession", "${WidgetUtilsKt.EMPTY_BRACKETS} runComposition $key widget / $session")
        val interactiveClock = InteractiveFrameClock(scope)
        // The apply job starts outside runCatching, so it runs even if a later launch fails, and
        // clearSession cancels it on both outcomes.
        val applyProcess = scope.launch(
            block = DispatchingSuspendLambda(
                session, null, 15
            )
        )
        // TreeBuilder and NonIndexableKeysQuery are given this same cache instance.
        val cache = LayoutCache(50)
        val enabledFlow = MutableStateFlow(false)
        val counter = FrameCounter(scope.coroutineContext)
        val builder = TreeBuilder(cache)
        val runner = ComposeRunner(counter, builder)
        return runCatching {
            // The widget coroutine gets interactiveClock as an element of its coroutine context.
            scope.launch(
                interactiveClock,
                block = WidgetCoroutine(runner, session, context, counter, null, 9)
            )
            scope.launch(
                block = NonIndexableKeysQuery(
                    counter,
                    enabledFlow,
                    cache,
                    session,
                    context,
                    scope,
                    null
                )
            )
            // The caller's block runs in this coroutine only after both coroutines have been
            // launched.
            block()
            // Suspends until enabledFlow holds true, and UiReadyLogger(0) returns each value
            // without logging. If the flag never turns true, the session stays suspended here
            // until it is cancelled.
            enabledFlow.first { UiReadyLogger(0)(it) }
            // Renderer events are accepted only after the ui is ready, and their handler uses the
            // same scope and clock.
            session.renderer.receiveEvents(
                context.applicationContext,
                SessionEventHandler(9, scope, interactiveClock)
            )
            Log.d("GWT:CoroutineSession", WidgetUtilsKt.EMPTY_BRACKETS + " Finish CoroutineSession ${session.key}")
            // Teardown sits inside runCatching, so an exception thrown while clearing lands in
            // onFailure, which runs clearSession again.
            clearSession(session, runner, interactiveClock, applyProcess, counter)
        }.onFailure { error ->
            AppUtils.error("GWT:CoroutineSession", "Finished runComposition by $error")
            error.printStackTrace()
            clearSession(session, runner, interactiveClock, applyProcess, counter)
            // A failure whose message is exactly "Finish coroutine session" counts as an expected
            // end and is not cancelled again; any other failure cancels with that message.
            if ("Finish coroutine session" != error.message) {
                AppUtils.error("GWT:CoroutineSession", "Different message ${error.message}")
                try {
                    Log.i(
                        "GWT:CoroutineSession",
                        WidgetUtilsKt.EMPTY_BRACKETS + " Cancel $key session($session) coroutine"
                    )
                    // This is the calling coroutine's own context, not scope's, so the
                    // cancellation reaches whoever invoked the runner.
                    coroutineContext.cancel(CancellationException("Finish coroutine session"))
                } catch (exception: CancellationException) {
                    HashCombiner.logCancellation(
                        WidgetUtilsKt.EMPTY_BRACKETS,
                        " ",
                        "Exception : $exception",
                        "GWT:CoroutineSession"
                    )
                }
            }
        }.onSuccess {
            Log.d("GWT:CoroutineSession", WidgetUtilsKt.EMPTY_BRACKETS + " onSuccess")
            // Runs only after the teardown inside runCatching has already finished.
            session.close()
        }
    }

    /**
     * Needs the prebuilt constructor; a runner from session mode fails on these !! reads.
     */
    private suspend fun awaitWidgetUi(scope: CoroutineScope) {
        val interactiveClock = this.interactiveClock!!
        val enabledFlow = this.enabledFlow!!
        val runner = this.runner!!
        val options = this.options!!
        val counter = this.counter!!
        val cache = this.cache!!
        val applyProcess = this.applyProcess!!
        val parentScope = this.parentScope!!
        val layoutState = this.layoutState!!
        try {
            scope.launch(
                interactiveClock,
                block = WidgetCoroutine(runner, options, context, counter, null, 12)
            )
            scope.launch(block = LayoutUpdateTask(counter, enabledFlow, options, context, cache, null, 4))
            Log.i("GWT:OneTimeUpdate", WidgetUtilsKt.EMPTY_BRACKETS + " Waiting for widget ui...")
            // Uses the same readiness wait as session mode, except that UiReadyLogger(1) logs each
            // value it sees.
            enabledFlow.first { UiReadyLogger(1)(it) }
            Log.i("GWT:OneTimeUpdate", WidgetUtilsKt.EMPTY_BRACKETS + " Widget ui is generated")
            // SessionClear also receives parentScope and layoutState, which session mode does not
            // have.
            SessionClear.run(runner, interactiveClock, applyProcess, counter, parentScope, layoutState)
        } catch (exception: Exception) {
            // The session is finished on failure as well
            SessionClear.run(runner, interactiveClock, applyProcess, counter, parentScope, layoutState)
            // Cleanup has already run by this point. Cancellation is rethrown to the caller, while
            // any other exception is swallowed and invoke returns normally.
            if (exception is CancellationException) throw exception
        }
    }

    companion object {
        /**
         * Shared teardown for session mode, called on both success and failure, and a second time
         * when the success-path teardown itself throws.
         */
        private fun clearSession(
            session: MultiProcessSession,
            runner: ComposeHandle,
            interactiveClock: InteractiveFrameClock,
            applyProcess: Job,
            counter: FrameCounter,
        ) {
            (session.key + " CoroutineSession clear")
                .let { Log.d("GWT:CoroutineSession", WidgetUtilsKt.EMPTY_BRACKETS + " " + it) }
            session.close()
            runner.dispose()
            interactiveClock.stopInteractive()
            applyProcess.cancel(null)
            counter.cancel()
        }
    }

}
