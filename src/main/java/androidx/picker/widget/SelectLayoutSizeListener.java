/*
 * Records the new height of one part of the select layout after it is laid out: kind 0 the header,
 * kind 1 the app list and any other kind the selected list. Heights are stored only while
 * trackLayoutSize is true. Each stored change posts a SelectLayoutRunnable of kind 5 on the
 * layout.
 */
package androidx.picker.widget;

import android.view.View;

public final class SelectLayoutSizeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final SeslAppPickerSelectLayout layout;

    public SelectLayoutSizeListener(SeslAppPickerSelectLayout seslAppPickerSelectLayout, int kind) {
        this.kind = kind;
        this.layout = seslAppPickerSelectLayout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height;
        switch (this.kind) {
            case 0:
                SeslAppPickerSelectLayout seslPicker = this.layout;
                // Height is bottom minus top; for example, top 120 and bottom 480 give 360. A
                // layout change that keeps the same height still posts again.
                height = bottom - top;
                if (seslPicker.trackLayoutSize) {
                    seslPicker.headerHeight = height;
                    // Posting defers the follow-up until after the current layout pass, so three
                    // size changes in one pass post three runnables.
                    seslPicker.post(new SelectLayoutRunnable(seslPicker, 5));
                    return;
                }
                return;

            case 1:
                SeslAppPickerSelectLayout seslPicker2 = this.layout;
                height = bottom - top;
                if (seslPicker2.trackLayoutSize) {
                    seslPicker2.appListHeight = height;
                    seslPicker2.post(new SelectLayoutRunnable(seslPicker2, 5));
                    return;
                }
                return;

            default:
                SeslAppPickerSelectLayout seslPicker3 = this.layout;
                height = bottom - top;
                if (seslPicker3.trackLayoutSize) {
                    seslPicker3.selectedListHeight = height;
                    seslPicker3.post(new SelectLayoutRunnable(seslPicker3, 5));
                    return;
                }
                return;
        }
    }
}
