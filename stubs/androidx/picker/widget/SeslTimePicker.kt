// Stands in for the vendor's SeslTimePicker (androidx fork, not served by any registry): an hour
// and a minute wheel built from two platform NumberPickers.
package androidx.picker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/**
 * Picks a time of day. In edit-text mode the wheels take typed input; otherwise they only scroll.
 */
open class SeslTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told the new time after each change of the hour or the minute. */
    fun interface OnTimeChangedListener {
        fun onTimeChanged(view: SeslTimePicker, hourOfDay: Int, minute: Int)
    }

    private val hourPicker = SeslNumberPicker(context)
    private val minutePicker = SeslNumberPicker(context)
    private var is24HourView = false
    private var editTextMode = false
    private var listener: OnTimeChangedListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.setFormatter { String.format("%02d", it) }
        addView(hourPicker, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(TextView(context).apply { text = ":" }, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(minutePicker, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        updateHourRange(0)
        val notify = NumberPicker.OnValueChangeListener { _, _, _ -> listener?.onTimeChanged(this, hour, minute) }
        hourPicker.setOnValueChangedListener(notify)
        minutePicker.setOnValueChangedListener(notify)
        setEditTextMode(false)
    }

    /** The hour of day, 0 to 23, whatever the display mode. */
    var hour: Int
        get() = if (is24HourView) hourPicker.value else hourPicker.value % 12 + if (isPm) 12 else 0
        set(value) {
            isPm = value >= 12
            updateHourRange(value)
            listener?.onTimeChanged(this, hour, minute)
        }

    var minute: Int
        get() = minutePicker.value
        set(value) {
            minutePicker.value = value
            listener?.onTimeChanged(this, hour, minute)
        }

    private var isPm = false

    fun setIs24HourView(is24: Boolean) {
        val current = hour
        is24HourView = is24
        updateHourRange(current)
    }

    fun is24HourView(): Boolean = is24HourView

    fun setOnTimeChangedListener(listener: OnTimeChangedListener?) {
        this.listener = listener
    }

    /** In edit-text mode the wheels can be focused and typed into. */
    fun setEditTextMode(editTextMode: Boolean) {
        this.editTextMode = editTextMode
        val focusability = if (editTextMode) FOCUS_AFTER_DESCENDANTS else FOCUS_BLOCK_DESCENDANTS
        hourPicker.descendantFocusability = focusability
        minutePicker.descendantFocusability = focusability
    }

    fun isEditTextMode(): Boolean = editTextMode

    private fun updateHourRange(hourOfDay: Int) {
        if (is24HourView) {
            hourPicker.minValue = 0
            hourPicker.maxValue = 23
            hourPicker.value = hourOfDay
        } else {
            hourPicker.minValue = 1
            hourPicker.maxValue = 12
            hourPicker.value = if (hourOfDay % 12 == 0) 12 else hourOfDay % 12
        }
    }
}
