/*
 * Handles a dialog button on the widget settings screen: action 0 saves and finishes, and any
 * other value finishes without saving.
 */
package app.widget2;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final WidgetSettingActivity activity;

    public DialogClickListener(WidgetSettingActivity widgetSettingActitivty, int i) {
        this.action = i;
        this.activity = widgetSettingActitivty;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the stored action decides the outcome; the clicked button index is ignored.
        switch (action) {
            case 0:
                this.activity.saveAndFinish();
                return;
            default:
                this.activity.finishActivity();
                return;
        }
    }
}
