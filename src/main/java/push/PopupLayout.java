/*
 * Root view of the popup service that watches key events to close the popup and stop the service.
 */
package push;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.samsung.android.sdk.smp.SmpPopupService;

import app.widget3.WidgetUtils;

public final class PopupLayout extends LinearLayout {
    public final SmpPopupService service;

    public PopupLayout(SmpPopupService smpPopupService, SmpPopupService context) {
        super(context);
        this.service = smpPopupService;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back key dismisses the popup.
        if (keyEvent.getKeyCode() == 4) {
            SmpPopupService smpPopupService = this.service;
            // Broadcasts a marketing clear intent with reason "2" for this message and display
            // before the popup is removed.
            smpPopupService.sendBroadcast(WidgetUtils.buildMarketingClearIntent(smpPopupService, smpPopupService.messageId, "2", smpPopupService.displayId));
            this.service.removePopup();
        }
        // Every key event, not only back, stops the service with its start id, and the event still
        // goes on to normal dispatch.
        this.service.stopSelf(this.service.startId);
        return super.dispatchKeyEvent(keyEvent);
    }
}
