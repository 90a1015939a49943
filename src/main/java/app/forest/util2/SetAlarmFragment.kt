/*
 * Lets the user pick alerts in minutes: fixed 1, 5 and 10 minute checkboxes plus a custom value
 * from a 1–60 number picker, all under a master switch. onCreateView builds the view holder, and
 * onViewCreated wires the listeners and restores the selection from saved state or the launching
 * intent. getSelectedAlarms turns the checked boxes back into a sorted list. The selection is
 * copied into selectedAlarms when the view is torn down, so onSaveInstanceState can still save it
 * without views.
 */
package app.forest.util2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslSwitchBar
import androidx.fragment.app.Fragment
import androidx.picker.widget.SeslNumberPicker
import app.apptimer2.TimerViews
import app.utils.AppUtils
import apppicker.AppPickerBackCallback
import com.samsung.android.forest.R

class SetAlarmFragment : Fragment() {
    /**
     * Maps each fixed minute value to its checkbox; the custom checkbox is not in it. It is set in
     * onViewCreated, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var checkBoxMap: Map<Int, CheckBox>
    /**
     * Holds the last known selection for when the views are gone; it is refreshed in
     * onDestroyView.
     */
    private var selectedAlarms = ArrayList<Int>()

    /**
     * Returns an empty list while the switch is off; it needs a live binding. The set removes
     * duplicates and the result is sorted, so 10 checked, 1 checked and custom 30 give [1, 10,
     * 30], and custom 5 together with the 5 minute box gives [5].
     */
    fun getSelectedAlarms(): ArrayList<Int> {
        val selectedAlarmsSet = mutableSetOf<Int>()
        binding!!.run {
            if (switchBar.switch.isChecked) {
            checkBoxMap.forEach { (minute, checkBox) ->
                if (checkBox.isChecked) {
                    selectedAlarmsSet.add(minute)
                }
            }
            // 사용자가 입력한 값을 가져와서 추가합니다.
            if (checkboxCustom.isChecked) {
                val customMinutes = timePicker.getValue()
                selectedAlarmsSet.add(customMinutes)
            }
            }
        }
        return ArrayList(selectedAlarmsSet.toList().sorted())
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! outside that window
     * throws.
     */
    private var binding: TimerViews? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_app_timer_set_alarm, container, false)

        // Every child view is required; a missing one fails like a generated view binding.
        fun findRequired(id: Int): View = AppUtils.findViewByIdRecursive(id, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The arguments are positional, so their order must match the TimerViews constructor
        // exactly.
        binding = TimerViews(
            root as LinearLayout,
            findRequired(
                R.id.apptimer_alarm_minute
            ) as TextView,
            findRequired(
                R.id.apptimer_alarm_time_picker
            ) as SeslNumberPicker,
            findRequired(
                R.id.apptimer_set_alarm_container
            ) as LinearLayout, // alarmContainer
            findRequired(
                R.id.apptimer_set_alarm_switch
            ) as SeslSwitchBar,
            findRequired(
                R.id.checkbox_10min
            ) as CheckBox,
            findRequired(
                R.id.checkbox_10min_layout
            ) as LinearLayout,
            findRequired(
                R.id.checkbox_1min
            ) as CheckBox,
            findRequired(
                R.id.checkbox_1min_layout
            ) as LinearLayout,
            findRequired(
                R.id.checkbox_5min
            ) as CheckBox,
            findRequired(
                R.id.checkbox_5min_layout
            ) as LinearLayout,
            findRequired(
                R.id.checkbox_custom
            ) as CheckBox,
            findRequired(
                R.id.checkbox_custom_layout
            ) as LinearLayout,
            findRequired(
                R.id.empty_view_1
            ),
            findRequired(
                R.id.empty_view_2
            )
        )


        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The selection is read before binding is cleared, because getSelectedAlarms needs the
        // views.
        selectedAlarms = getSelectedAlarms()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Live views are preferred; without them the selection captured in onDestroyView is saved.
        val selectedAlarms = if (binding != null) getSelectedAlarms() else this.selectedAlarms
        outState.putIntegerArrayList("key_selected_alarms", selectedAlarms)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkBoxMap = mapOf(
            1 to binding!!.checkbox1min,
            5 to binding!!.checkbox5min,
            10 to binding!!.checkbox10min,
        )

        selectedAlarms = savedInstanceState?.getIntegerArrayList("key_selected_alarms") ?: ArrayList()
        // Without a saved list, the launching intent's "selected_alarms" is used instead.
        if (savedInstanceState?.containsKey("key_selected_alarms") != true) {
            selectedAlarms = activity?.intent?.getIntegerArrayListExtra("selected_alarms") ?: ArrayList()
        }

        // Only changes whether the container shows; checkbox states are kept while it is hidden.
        binding!!.switchBar.addOnSwitchChangeListener(object : SeslSwitchBar.OnSwitchChangeListener {
            override fun onSwitchChanged(switchBar: SeslSwitchBar, isChecked: Boolean) {
                binding!!.apply {
                    if (isChecked) {
                        alarmContainer.visibility = View.VISIBLE
                    } else {
                        alarmContainer.visibility = View.GONE
                    }
                }
            }
        })

        binding!!.timePicker.apply {
            setMinValue(1)
            setMaxValue(60)
            // Turning the picker updates the minute label and checks the custom box, so choosing a
            // value also selects it.
            setOnValueChangedListener { _, _, newVal: Int ->
                binding!!.minuteText.setText(resources.getQuantityString(R.plurals.app_timer_alert_before, newVal, newVal))
                if (!binding!!.checkboxCustom.isChecked) { binding!!.checkboxCustom.isChecked = true }
            }
        }

        // Tapping a whole row toggles its checkbox, not only the box itself.
        mapOf(
            binding!!.layout1min to binding!!.checkbox1min,
            binding!!.layout5min to binding!!.checkbox5min,
            binding!!.layout10min to binding!!.checkbox10min,
            binding!!.layoutCustom to binding!!.checkboxCustom,
        ) .apply {
            forEach { (layout, checkBox) ->
                layout.setOnClickListener {
                    checkBox.isChecked = !checkBox.isChecked
                }
            }
        }

        binding!!.run {
            checkbox1min.text = context?.resources?.getQuantityString(R.plurals.app_timer_alert_before, 1, 1)
            checkbox5min.text = context?.resources?.getQuantityString(R.plurals.app_timer_alert_before, 5, 5)
            checkbox10min.text = context?.resources?.getQuantityString(R.plurals.app_timer_alert_before, 10, 10)
            // The custom label starts at 1 minute, the picker's minimum, until a restored custom
            // value replaces it below.
            checkboxCustom.text = context?.resources?.getQuantityString(R.plurals.app_timer_alert_before, 1, 1)
        }


        // The fixed boxes are cleared before the restored selection is applied; the custom box is
        // not reset here.
        checkBoxMap.forEach { (_, checkBox) ->
            checkBox.isChecked = false
        }

        // An empty selection means alerts are off, so the switch and the container are set to
        // match.
        if (selectedAlarms.isEmpty()) {
            binding!!.switchBar.setChecked(false)
            binding!!.alarmContainer.visibility = View.GONE
        } else {
            binding!!.switchBar.setChecked(true)
            binding!!.alarmContainer.visibility = View.VISIBLE
            // Values without a fixed box go to the custom picker; [5, 20] checks the 5 minute box
            // and sets custom to 20, and with several such values the last one wins.
            selectedAlarms.forEach { minute ->
                val checkBox = checkBoxMap[minute]
                if (checkBox != null) {
                    checkBox.isChecked = true
                } else {
                    // 사용자 지정 값 반영
                    binding!!.checkboxCustom.isChecked = true
                    binding!!.timePicker.setValue(minute)
                    binding!!.checkboxCustom.text = context?.resources?.getQuantityString(R.plurals.app_timer_alert_before, minute, minute)
                }
            }
        }

        // The lifecycle-bound overload removes this back callback when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, AppPickerBackCallback(1, this))
    }
}
