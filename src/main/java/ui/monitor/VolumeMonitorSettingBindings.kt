package ui.monitor

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SeslSwitchBar
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView

/**
 * The views of R.layout.fragment_volume_monitor_setting_header: the header ([root]) with the
 * switch bar that turns the volume monitor on and off. [kind] is the layout's binding index.
 */
class VolumeMonitorSettingHeaderBinding(val kind: Int, val root: LinearLayout, val switchBar: SeslSwitchBar)

/**
 * R.layout.fragment_volume_monitor_setting: the settings list ([root]) holding the container of
 * the preference fragment. [kind] is the layout's binding index.
 */
class VolumeMonitorSettingBinding(val kind: Int, val root: LinearLayout)

/** Looks views up below a layout root (the volume monitor screens' bindings use it). */
object MonitorViews {
    /** The view [id] under [root], or null. */
    fun <T : View> findChildViewById(id: Int, root: View): T? = root.findViewById(id)

    /** The view [id] under [root]; throws naming the id when the layout lacks it. */
    fun findViewByIdRecursive(id: Int, root: View): View =
        root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}

/** Puts [header] above the scrolled content. */
fun ResponsivePaddingScrollView.addHeader(header: View) {
    ResponsivePaddingScrollView.addHeader(this, header)
}
