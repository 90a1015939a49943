package app.apptimer2

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslSwitchBar
import androidx.picker.widget.SeslNumberPicker

/**
 * The views of R.layout.fragment_app_timer_set_alarm, the app timer reminder screen: the on/off
 * switch, the container of the choices, a check box and row for 1, 5 and 10 minutes before the
 * limit and for a custom number of minutes, with the custom minutes picker and its label.
 */
class TimerViews(
    val root: LinearLayout,
    val minuteText: TextView,
    val timePicker: SeslNumberPicker,
    val alarmContainer: LinearLayout,
    val switchBar: SeslSwitchBar,
    val checkbox10min: CheckBox,
    val layout10min: LinearLayout,
    val checkbox1min: CheckBox,
    val layout1min: LinearLayout,
    val checkbox5min: CheckBox,
    val layout5min: LinearLayout,
    val checkboxCustom: CheckBox,
    val layoutCustom: LinearLayout,
    val emptyView1: View,
    val emptyView2: View,
)
