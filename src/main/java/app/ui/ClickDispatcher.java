/*
 * Routes a view click to one action chosen by the kind fixed at construction, casting the stored
 * target to whatever type that action needs. Kinds 0 to 4 each forward to one object. Any other
 * kind treats the target as an AccountRepository holding three dialog buttons, their messages and
 * a handler.
 */
package app.ui;

import app.notification.PopupViewBinder;
import app.widget3.WidgetUtils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.samsung.android.sdk.smp.SmpPopupService;

import h.AccountRepository;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for kind 0, the branch that casts target back to GlanceStateDefinition.
     */
    public ClickDispatcher(GlanceStateDefinition self) {
        kind = 0;
        target = self;
    }

    @Override
    public final void onClick(View v) {
        // The target's type must match the kind; a mismatch only shows up as a ClassCastException
        // when the view is clicked.
        switch (kind) {
            case 0: {
                ((GlanceStateDefinition) target).handleClick();
                return;
            }
            case 1: {
                PopupViewBinder binder = (PopupViewBinder) target;
                SmpPopupService service = binder.buttonService;
                Intent intent = WidgetUtils.buildMarketingClearIntent(service, service.p, "2", service.r);
                service.sendBroadcast(intent);
                service.stopSelf(service.s);
                return;
            }
            case 2: {
                ((Preference) target).w(v);
                return;
            }
            case 3: {
                ((SwitchPreference) target).b();
                return;
            }
            case 4: {
                ((SwitchPreferenceCompat) target).b();
                return;
            }
            default: {
                AccountRepository repo = (AccountRepository) target;
                Message msg;
                // Only the clicked button's message is sent, and only if it is set; Message.obtain
                // sends a copy, so the stored template can be reused on later clicks.
                if (v == repo.positiveButton && repo.positiveMessage != null) {
                    msg = Message.obtain(repo.positiveMessage);
                } else if (v == repo.negativeButton && repo.negativeMessage != null) {
                    msg = Message.obtain(repo.negativeMessage);
                } else if (v == repo.neutralButton && repo.neutralMessage != null) {
                    msg = Message.obtain(repo.neutralMessage);
                } else {
                    msg = null;
                }
                if (msg != null) {
                    msg.sendToTarget();
                }

                Handler handler = repo.handler;
                Object token = repo.dialog;
                // Sent on every click in this branch, even when v matched no button: what is 1 and
                // obj is the dialog.
                Message message = handler.obtainMessage(1, token);
                message.sendToTarget();
                return;
            }
        }
    }
}
