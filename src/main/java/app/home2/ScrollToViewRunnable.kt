package app.home2

import android.animation.ValueAnimator
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Scrolls [scrollView] so that [view] (a card of the home screen) comes to the top, or as far as
 * the content allows, in a short animation kept in [HomeFragment.scrollAnimator] so that a newer
 * request or the end of the view can cancel it.
 */
class ScrollToViewRunnable(
    private val view: View,
    private val scrollView: NestedScrollView,
    private val fragment: HomeFragment,
) : Runnable {
    override fun run() {
        // The view's top within the scroll view's content, summed up through its parents.
        var top = 0
        var current: View? = view
        while (current != null && current !== scrollView) {
            top += current.top
            current = current.parent as? View
        }
        val content = scrollView.getChildAt(0) ?: return
        val maxScroll = (content.height - scrollView.height + scrollView.paddingBottom).coerceAtLeast(0)
        val target = top.coerceIn(0, maxScroll)
        fragment.scrollAnimator?.cancel()
        fragment.scrollAnimator = ValueAnimator.ofInt(scrollView.scrollY, target).apply {
            duration = SCROLL_DURATION_MS
            addUpdateListener { scrollView.scrollTo(0, it.animatedValue as Int) }
            start()
        }
    }

    companion object {
        const val SCROLL_DURATION_MS = 400L
    }
}
