package pagecallback

import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.forest.ui.view.datetab.DateTabView

/**
 * Page callback of a date tab's pager (kind 5): scrolling between tab pages is passed on to the
 * view's page-scroll listener, if one is set.
 */
class DeleteStateContinuation(val kind: Int, private val view: DateTabView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        view.pageScrollListener?.invoke(position, positionOffset)
    }
}
