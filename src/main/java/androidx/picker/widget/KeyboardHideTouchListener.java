/*
 * Hides the soft keyboard from the layout's window whenever a touch starts on the view this
 * listener is attached to.
 */
package androidx.picker.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHideTouchListener implements View.OnTouchListener {
    public final SeslAppPickerSelectLayout picker;
    public final Context context;

    public KeyboardHideTouchListener(SeslAppPickerSelectLayout seslPickerSelectLayout, Context context) {
        this.picker = seslPickerSelectLayout;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SeslAppPickerSelectLayout layout = this.picker;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Object systemService = this.context.getSystemService("input_method");
            ((InputMethodManager) systemService).hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view and its parents still handle it
        // as usual.
        return false;
    }
}
