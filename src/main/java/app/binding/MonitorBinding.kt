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
)
