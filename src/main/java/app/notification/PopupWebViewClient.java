/*
 * Tracks the loading of a web popup's page and turns the result into one report. When a page
 * finishes and no error has been handled, it dims the web service's backdrop, shows the binder's
 * hidden popupLayout and reports success. A main-frame error instead reports a failure, or
 * broadcasts a retry request to SmpReceiver and stops the display service. The handled flag stops
 * any further reporting once an error has been dealt with.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.d_2;
import com.samsung.android.sdk.smp.SmpPopupService;
import com.samsung.android.sdk.smp.SmpReceiver;

import app.notification2.PushEvent;

public final class PopupWebViewClient extends WebViewClient {
    public final Bundle data;
    public final PopupViewBinder popup;
    /**
     * Set only by reportError; once it is true, neither a later page finish nor another error
     * reports anything.
     */
    public boolean handled = false;

    public PopupWebViewClient(PopupViewBinder binder, Bundle data) {
        this.popup = binder;
        this.data = data;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (!this.handled) {
            View popView = this.popup.webService.popupView;

            if (popView != null) {
                popView.setBackgroundColor(Color.argb(99, 0, 0, 0));
            }

            this.popup.popupLayout.setVisibility(View.VISIBLE);
            this.popup.displayService.reportSuccess(this.data);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.reportError(errorCode, description);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Sub-resource errors are ignored; only a failing main page fails the popup.
        if (request.isForMainFrame()) {
            this.reportError(error.getErrorCode(), error.getDescription());
        }
    }

    public final void reportError(int errorCode, CharSequence description) {
        SmpPopupService s = this.popup.displayService;
        d_2.logWarningTagged("e", this.popup.mid, "fail to display. error code:" + errorCode + " " + description);

        if (!this.handled) {
            // the listed error codes are reported as failures, any other error asks for a retry
            switch (errorCode) {
                case -14:
                case -12:
                case -11:
                case -10:
                case -9:
                case -3:
                    // For example, errorCode -12 becomes the failure code "C-12".
                    String cErrorCode = "C" + errorCode;
                    s.reportFailure(PushEvent.CONSUME_FAIL, cErrorCode);
                    break;
                default:
                    String messageId = s.messageId;
                    boolean isFirstDisplay = s.isFirstDisplay;
                    Context context = s.getApplicationContext();

                    // The retry path sends an explicit broadcast to SmpReceiver with
                    // fail_but_retry, the message id and the first-display flag. The display
                    // service then stops its own start id.
                    Intent intent = new Intent(context, SmpReceiver.class);
                    intent.setAction("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT");
                    intent.putExtra("display_result", "fail_but_retry");
                    intent.putExtra("mid", messageId);
                    intent.putExtra("is_first_display", isFirstDisplay);

                    context.sendBroadcast(intent);
                    s.stopSelf(s.startId);
                    break;
            }

            // Set on both paths, so a second error or a later page finish cannot report again.
            this.handled = true;
        }
    }
}
