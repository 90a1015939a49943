/*
 * Handles a click on a popup bottom button by broadcasting a marketing click intent built from
 * this button's links and the button service's message data, then stopping that service for its
 * recorded start id.
 */
package app.notification;

import android.view.View;

import com.samsung.android.sdk.smp.SmpPopupService;

import java.util.ArrayList;

import app.widget3.WidgetUtils;

public final class PopupButtonListener implements View.OnClickListener {
    /**
     * Links collected from the bundle for this button; they are passed as-is into the click
     * intent.
     */
    public final ArrayList links;

    public final int buttonIndex;
    public final PopupViewBinder popup;

    public PopupButtonListener(PopupViewBinder binder, ArrayList links, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.popup = binder;
        this.links = links;
    }

    @Override
    public final void onClick(View view) {
        SmpPopupService s;

        switch (this.buttonIndex) {
            case 0:
                s = this.popup.buttonService;
                // The intent carries the service's message id and link flag plus this button's
                // links. stopSelf then targets only the stored start id.
                s.sendBroadcast(WidgetUtils.buildMarketingClickIntent(s, s.messageId, s.isPLink, links));
                s.stopSelf(s.startId);
                break;
            default:
                s = this.popup.buttonService;
                s.sendBroadcast(WidgetUtils.buildMarketingClickIntent(s, s.messageId, s.isPLink, links));
                s.stopSelf(s.startId);
                break;
        }
    }
}
