package app.apptimer2

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslSwitchBar
import androidx.picker.widget.SeslNumberPicker
import androidx.viewbinding.ViewBinding

/** The views of R.layout.fragment_app_timer_set_alarm (the app timer's reminder settings). */
class TimerViews(
    private val rootView: LinearLayout,
    @JvmField val alarmMinute: TextView,
    @JvmField val timePicker: SeslNumberPicker,
    @JvmField val alarmContainer: LinearLayout,
    @JvmField val switchBar: SeslSwitchBar,
    @JvmField val checkbox10min: CheckBox,
    @JvmField val layout10min: LinearLayout,
    @JvmField val checkbox1min: CheckBox,
    @JvmField val layout1min: LinearLayout,
    @JvmField val checkbox5min: CheckBox,
    @JvmField val layout5min: LinearLayout,
    @JvmField val checkboxCustom: CheckBox,
    @JvmField val layoutCustom: LinearLayout,
    @JvmField val emptyView1: View,
    @JvmField val emptyView2: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
