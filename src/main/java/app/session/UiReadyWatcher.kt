/*
 * Reacts to compose events for a session. One event kind cancels disposalScope, and another
 * processes the cached layout tree whenever new frames arrived or the ui is not yet ready. It
 * emits true on enabledFlow once a tree is processed as current.
 */
package app.session

import android.content.Context
import app.common.HashCombiner
import app.widget.LayoutCache
import app.runtime.ComposeEvent
import app.runtime.FrameCounter
import app.tree.ComposeTree
import app.widget4.WidgetUtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

class UiReadyWatcher constructor(
    private val frameCounter: FrameCounter,
    private val lastEmittedFrame: Ref.IntRef,
    private val enabledFlow: MutableStateFlow<Boolean>,
    private val layoutCache: LayoutCache,
    private val runner: MultiProcessSession,
    private val context: Context,
    private val scope: CoroutineScope,
    private val disposalScope: CoroutineScope,
) {

    suspend operator fun invoke(scene: ComposeEvent) {
        when (scene.ordinal) {
            0 -> disposalScope.cancel(null)
            4 -> {
                // Example: with lastEmittedFrame 3, count 3 and enabledFlow true, processing is
                // skipped. A count of 5, or a flag that is still false, processes the tree.
                if (frameCounter.count > lastEmittedFrame.element || !enabledFlow.value) {
                    // Stays true when processing fails, so the ui still counts as ready
                    var isCurrent = true
                    try {
                        val tree = layoutCache.root() as ComposeTree
                        // The result of processTree decides readiness, and a false result leaves
                        // enabledFlow unchanged, so a later event processes again.
                        isCurrent = runner.processTree(context, tree)
                    } catch (e: Exception) {
                        "Exception $e occurred while processEmittableTree".let {
                            HashCombiner.logFailure(WidgetUtilsKt.EMPTY_BRACKETS, " ", it, "GWT:CoroutineSession")
                        }
                        // Any failure, including a failed cast, cancels scope's context but still
                        // falls through to the readiness emit and the frame update.
                        scope.coroutineContext.cancel(null)
                    }

                    if (!enabledFlow.value && isCurrent) enabledFlow.emit(true)
                    lastEmittedFrame.element = frameCounter.count
                } else {
                    lastEmittedFrame.element = frameCounter.count
                }
            }
        }
    }
}
