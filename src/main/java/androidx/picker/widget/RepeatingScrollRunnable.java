/*
 * Repeats a one-step move every 300 ms in the direction given by forward. Kind 0 steps the date
 * spinner's value, and kind 1 and the default kind move a date picker's calendar pager one page
 * from currentPosition. Each run reposts itself on the same view, so it keeps going until that
 * view's callbacks for it are removed.
 */
package androidx.picker.widget;

import androidx.viewpager.widget.ViewPager;

public final class RepeatingScrollRunnable implements Runnable {
    /**
     * Read on every run, so changing it reverses the direction of the next step.
     */
    public boolean forward;
    public final int kind;
    public final Object target;

    public RepeatingScrollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SpinnerController datePickerSpinner = (SpinnerController) this.target;
                datePickerSpinner.changeValueByOne(this.forward);
                ((SeslSpinningDatePickerSpinner) datePickerSpinner.view).postDelayed(this, 300L);
                return;

            case 1:
                SeslDatePicker datePicker = (SeslDatePicker) this.target;
                ViewPager pager = datePicker.calendarPager;
                if (this.forward) {
                    // ViewPager clamps an out-of-range index, so at the first or last page the
                    // repeats keep posting without moving.
                    pager.setCurrentItem(datePicker.currentPosition + 1);
                } else {
                    pager.setCurrentItem(datePicker.currentPosition - 1);
                }
                datePicker.postDelayed(this, 300L);
                return;

            default:
                SeslSpinningDatePicker seslSpinningDatePicker = (SeslSpinningDatePicker) this.target;
                if (this.forward) {
                    seslSpinningDatePicker.calendarPager.setCurrentItem(seslSpinningDatePicker.currentPosition + 1);
                } else {
                    seslSpinningDatePicker.calendarPager.setCurrentItem(seslSpinningDatePicker.currentPosition - 1);
                }
                seslSpinningDatePicker.postDelayed(this, 300L);
                return;
        }
    }
}
