package app.parental;

import android.content.DialogInterface;

import androidx.lifecycle.Q_2;

import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity;

import gc.D_2;

public final class ParentalControlClickListener implements android.content.DialogInterface.OnClickListener {
    public final ParentalControlConfirmActivity activity;
    public final int kind;

    public ParentalControlClickListener(ParentalControlConfirmActivity parentalControlConfirmActivity, int kind) {
        this.kind = kind;
        this.activity = parentalControlConfirmActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both branches launch DismissConfirmDialogAction through D_2.y with the dialog and the
        // activity. Kind 0 passes 1 as the action's last argument, and every other kind passes 0.
        switch (this.kind) {
            case 0:
                int i2 = ParentalControlConfirmActivity.DEFAULT_VALUE;
                D_2.y(Q_2.e(this.activity), null, null, new DismissConfirmDialogAction(dialogInterface, this.activity, null, 1), 3);
                return;
            default:
                int i3 = ParentalControlConfirmActivity.DEFAULT_VALUE;
                D_2.y(Q_2.e(this.activity), null, null, new DismissConfirmDialogAction(dialogInterface, this.activity, null, 0), 3);
                return;
        }
    }
}
