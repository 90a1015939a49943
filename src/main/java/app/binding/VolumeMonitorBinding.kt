package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.UpToLargeTextView
import ui.monitor.ChartLegend

/**
 * The views of R.layout.fragment_volume_monitor, the volume monitor screen: the listening time and
 * its loud part with their legend, the result badge, the average level and its change from the
 * day before, the daily and weekly chart pagers, the Bluetooth tip and the no-data text.
 */
class VolumeMonitorBinding(
    val root: ConstraintLayout,
    val bluetoothTip: TextView,
    val bluetoothTipContainer: LinearLayout,
    val divider: ImageView,
    val emptyView: View,
    listeningTimeDescription: ChartDescriptionBinding,
    val loudTimeLayout: HMLayout,
    loudTimeDescription: ChartDescriptionBinding,
    val resultText: UpToLargeTextView,
    val totalTimeText: TextView,
    val averageText: UpToLargeTextView,
    val dailyViewPager: ViewPager2,
    val weeklyViewPager: ViewPager2,
    val comparedLayout: ConstraintLayout,
    val comparedText: UpToLargeTextView,
    val detailLayout: LinearLayout,
    val nodataLayout: LinearLayout,
) {
    /** The legend entry of the listening time. */
    val listeningTimeColorDescription = ChartLegend(listeningTimeDescription)

    /** The legend entry of the loud listening time. */
    val loudTimeColorDescription = ChartLegend(loudTimeDescription)

    /** The daily chart pager (= [dailyViewPager]). */
    val deprecatedViewpagerDaily: ViewPager2
        get() = dailyViewPager

    /** The Bluetooth tip (= [bluetoothTip]) and its container. */
    val deprecatedBluetoothTip: TextView
        get() = bluetoothTip

    val deprecatedBluetoothTipContainer: LinearLayout
        get() = bluetoothTipContainer

    /** The loud/OK badge (= [resultText]). */
    val deprecatedStatusLayout: UpToLargeTextView
        get() = resultText

    /** The total listening time (= [totalTimeText]). */
    val deprecatedTotalTime: TextView
        get() = totalTimeText

    /** The change of the average level from the day before (= [comparedText]) and its row. */
    val statusTextView: UpToLargeTextView
        get() = comparedText

    val deprecatedStatusTextView: ConstraintLayout
        get() = comparedLayout
}
