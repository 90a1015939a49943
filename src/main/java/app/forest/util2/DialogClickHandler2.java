/*
 * Handles an IconPickerDialog button. With switching_field 0 it passes the dialog's current color
 * and icon key to its onPositiveClick callback; any other value just dismisses the dialog.
 */
package app.forest.util2;

import android.content.DialogInterface;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int switching_field;
    public final IconPickerDialog dialog;

    public DialogClickHandler2(IconPickerDialog dialog, int switching_field) {
        this.switching_field = switching_field;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (switching_field == 0) {
            dialog.onPositiveClick.invoke(dialog.color, dialog.iconKey);
        } else {
            dialog.dismiss();
        }
    }
}
