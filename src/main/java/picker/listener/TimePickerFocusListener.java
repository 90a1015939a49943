package picker.listener;

import app.goal.calendar.TimePickerDialog;

import android.view.View;

import androidx.picker.widget.SeslTimePicker;

public final class TimePickerFocusListener
implements View.OnFocusChangeListener {
    public final TimePickerDialog owner;

    public TimePickerFocusListener(TimePickerDialog timePickerDialog) {
        this.owner = timePickerDialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SeslTimePicker seslTimePicker = this.owner.timePicker;
        // Only a focus gain while edit-text mode is on turns edit-text mode off. Losing focus
        // never changes the mode.
        if (seslTimePicker.isEditTextMode() && hasFocus) {
            seslTimePicker.setEditTextMode(false);
        }
    }
}
