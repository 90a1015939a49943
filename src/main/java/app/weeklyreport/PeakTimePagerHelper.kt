package app.weeklyreport

import androidx.viewpager2.widget.ViewPager2

/**
 * Puts the peak-time charts (device, then the top categories) on their pager and keeps the
 * peak-time text under it on the page shown.
 */
class PeakTimePagerHelper(
    val viewPager: ViewPager2,
    val adapter: ComponentContextWrapper,
) {
    init {
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val fragment = adapter.fragment
                if (position < fragment.peakTimeModels.size) {
                    fragment.updatePeakTimeChart(position, fragment.peakTimeModels)
                }
            }
        })
    }
}
