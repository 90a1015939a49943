package app.binding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.samsung.android.forest.ui.view.UpToLargeTextView

/**
 * The views of R.layout.home_comfort_care_layout, a monitor card on the home screen (driving,
 * walking, volume): its icon, title, description and figure.
 */
class MonitorBinding(
    val root: RelativeLayout,
    val homeMonitorDescription: TextView,
    val homeMonitorTitle: UpToLargeTextView,
    val monitorImage: ImageView,
    val monitorPercent: UpToLargeTextView,
) {
    /** The whole card, the click target. */
    val container: RelativeLayout get() = root

    /** The usage figure ("used / total") of the usage monitor cards, shown in the description. */
    val usageTime: TextView get() = homeMonitorDescription

    /** The percent badge of the usage monitor cards. */
    val usagePercent: UpToLargeTextView get() = monitorPercent

    /** The loud time figure of the volume card, shown in the description. */
    val timeText: TextView get() = homeMonitorDescription

    /** The loud / OK badge of the volume card. */
    val warningText: UpToLargeTextView get() = monitorPercent
}
