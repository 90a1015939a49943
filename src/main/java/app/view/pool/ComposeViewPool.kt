/*
 * Keeps a DeleteStateContinuation on each view as a tag and uses it to tear down compose views:
 * disposeComposeViews visits the given view and all its descendants, and for each listener in
 * their states it disposes the composition and requests a new layout.
 */
package app.view.pool

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R
import app.platform.ComposeReleaseListener

object ComposeViewPool {
    val poolingContainerListenerHolderTag: Int = R.id.pooling_container_listener_holder_tag
    val isPoolingContainerTag: Int = R.id.is_pooling_container_tag

    /**
     * Creates and stores the state on the first request, so later calls on the same view return
     * that instance; as a result, disposeComposeViews leaves a state tag on every view it visits.
     */
    fun getPoolState(view: View): DeleteStateContinuation {
        val tag = poolingContainerListenerHolderTag
        var state = view.getTag(tag) as DeleteStateContinuation?
        if (state == null) {
            state = DeleteStateContinuation()
            view.setTag(tag, state)
        }
        return state
    }

    fun disposeComposeViews(viewGroup: View) {
        for (child in viewGroup.allViews) {
            val state = getPoolState(child)
            val listeners = state.listeners
            // Released in reverse order of registration.
            for (i in listeners.lastIndex downTo 0) {
                val composeView = (listeners[i] as ComposeReleaseListener).view
                // A view with no composition is skipped by the safe call, but it still has
                // composition set to null and a layout requested.
                composeView.composition?.dispose()
                composeView.composition = null
                composeView.requestLayout()
            }
        }
    }
}
