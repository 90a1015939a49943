package app.goal.calendar

import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.samsung.android.forest.R

/**
 * The goal dialog's picker: hours (0 to 23) and minutes (in steps of 5). Done sets the goal; with
 * a goal set, Delete asks to confirm deleting it ([DialogClickListener] kind 0).
 */
class TimePickerDialog(
    context: Context,
    private val owner: GoalDialog,
    hasGoal: Boolean,
    initialMinutes: Int,
) : AlertDialog(context), DialogInterface.OnClickListener {

    private val hourPicker = NumberPicker(context).apply {
        minValue = 0
        maxValue = 23
        value = initialMinutes / 60
    }

    private val minutePicker = NumberPicker(context).apply {
        minValue = 0
        maxValue = 11
        displayedValues = Array(12) { String.format("%02d", it * MINUTE_STEP) }
        value = (initialMinutes % 60) / MINUTE_STEP
    }

    init {
        setTitle(R.string.goal_goal)
        setView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(hourPicker)
            addView(minutePicker)
        })
        setButton(BUTTON_POSITIVE, context.getString(R.string.done), this)
        setButton(BUTTON_NEUTRAL, context.getString(R.string.cancel), this)
        if (hasGoal) setButton(BUTTON_NEGATIVE, context.getString(R.string.focus_delete), DialogClickListener(0, this, owner))
    }

    /** The goal picked, in minutes. */
    val pickedMinutes: Int
        get() = hourPicker.value * 60 + minutePicker.value * MINUTE_STEP

    override fun onClick(dialog: DialogInterface, which: Int) {
        // A goal of zero minutes is no goal, so it is not set.
        if (which == BUTTON_POSITIVE && pickedMinutes > 0) owner.setGoal(pickedMinutes)
    }

    companion object {
        private const val MINUTE_STEP = 5
    }
}
