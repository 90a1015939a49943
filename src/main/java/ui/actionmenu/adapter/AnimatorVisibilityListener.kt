/*
 * Links animator start and end events to a row's visibility and callbacks, choosing the behaviour
 * by the type fixed at construction. Show only reveals the check box at start. Hide calls the
 * holder's show-end hook at start, then at end calls its hide-end hook and hides the sub-contents.
 * Contents reveals the sub-contents and calls the hide-end hook at start, then calls the show-end
 * hook at end.
 */
package ui.actionmenu.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class AnimatorVisibilityListener(
    val holder: SelectableViewHolder,
    val listenerType: ListenerType
) : AnimatorListenerAdapter() {

    enum class ListenerType {
        Show, Hide, Contents
    }

    final override fun onAnimationStart(animation: Animator) {
        when (listenerType) {
            ListenerType.Show -> {
                holder.checkBox?.visibility = View.VISIBLE
            }
            ListenerType.Hide -> {
                super.onAnimationStart(animation)
                holder.onShowAnimationEnd()
            }
            ListenerType.Contents -> {
                super.onAnimationStart(animation)
                holder.subContentsContainer?.visibility = View.VISIBLE
                holder.onHideAnimationEnd()
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (listenerType) {
            ListenerType.Show -> {
                super.onAnimationEnd(animation)
            }
            ListenerType.Hide -> {
                super.onAnimationEnd(animation)
                holder.onHideAnimationEnd()

                // The sub-contents are hidden after the hide-end hook, so they end invisible
                // whatever that hook set.
                holder.subContentsContainer?.visibility = View.INVISIBLE
            }
            ListenerType.Contents -> {
                super.onAnimationEnd(animation)
                holder.onShowAnimationEnd()
            }
        }
    }
}
