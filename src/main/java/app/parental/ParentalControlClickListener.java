package app.parental;

import android.content.DialogInterface;


import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity;


public final class ParentalControlClickListener implements android.content.DialogInterface.OnClickListener {
    public final ParentalControlConfirmActivity activity;
    public final int kind;

    public ParentalControlClickListener(ParentalControlConfirmActivity parentalControlConfirmActivity, int kind) {
        this.kind = kind;
        this.activity = parentalControlConfirmActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both branches run DismissConfirmDialogAction in the activity's scope with the dialog and the
        // activity. Kind 0 passes 1 as the action's last argument, and every other kind passes 0.
        switch (this.kind) {
            case 0:
                int i2 = ParentalControlConfirmActivity.DEFAULT_VALUE;
                this.activity.dismissConfirmDialog(dialogInterface, 1);
                return;
            default:
                int i3 = ParentalControlConfirmActivity.DEFAULT_VALUE;
                this.activity.dismissConfirmDialog(dialogInterface, 0);
                return;
        }
    }
}
