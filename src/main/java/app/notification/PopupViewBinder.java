/*
 * Fills an inflated popup layout from a Bundle of display data and wires its controls to three
 * SmpPopupService instances. bind sets the background, equal top and bottom margins from
 * getMarginHeight, the close button and the bottom buttons through bindBottomButton. It then
 * renders by type: 1 body text, 2 main image, 3 both, 4 a web page. Non-web types dim the web
 * service's popupView and report success through displayService at once. Type 4 hides popupLayout
 * and leaves showing and reporting to PopupWebViewClient. Missing text, links, image or URL throw
 * MissingDataException before success is reported.
 */
package app.notification;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.samsung.android.sdk.smp.R;
import com.samsung.android.sdk.smp.SmpPopupService;

import java.util.ArrayList;

import app.device.DeviceInfo;
import app.marketing.exception.MissingDataException;
import app.marketing.exception.PopupResourceException;
import app.ui.ClickDispatcher;
import app.widget3.WidgetUtils;

public final class PopupViewBinder {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Popup kind fixed at construction; bind and getMarginHeight both switch on it.
     */
    public final int type;
    public final String mid;
    public final WindowManager windowManager;
    /**
     * buttonService handles bottom-button clicks, displayService receives the success and failure
     * reports, and webService supplies the popupView whose backdrop is dimmed.
     */
    public final SmpPopupService buttonService;
    public final SmpPopupService displayService;
    public final SmpPopupService webService;

    /**
     * Assigned in bind. PopupWebViewClient later reads popupLayout to reveal a web popup, so bind
     * must run before any page finishes loading.
     */
    public View marginTop;
    public View marginBottom;
    public FrameLayout popupLayout;

    public PopupViewBinder(int type, String mid, WindowManager windowManager, SmpPopupService buttonService, SmpPopupService displayService, SmpPopupService webService) {
        this.type = type;
        this.mid = mid;
        this.windowManager = windowManager;
        this.buttonService = buttonService;
        this.displayService = displayService;
        this.webService = webService;
    }

    /**
     * Returns the height of each margin row: 15% of the display height for type 1, and for type 3
     * outside landscape, else 0. For example, a 2000-pixel-tall display gives 2000*15/100 = 300.
     * Integer division truncates, so 1999 gives 299.
     */
    public final int getMarginHeight(int type) {
        switch (type) {
            case 1: {
                DisplayMetrics dm = new DisplayMetrics();
                this.windowManager.getDefaultDisplay().getMetrics(dm);
                return dm.heightPixels * 15 / 100;
            }
            case 3:
                // no margin in landscape
                int orientation = Resources.getSystem().getConfiguration().orientation;
                if (2 == orientation) {
                    return 0;
                } else {
                    DisplayMetrics dm = new DisplayMetrics();
                    this.windowManager.getDefaultDisplay().getMetrics(dm);
                    return dm.heightPixels * 15 / 100;
                }
            default:
                return 0;
        }
    }

    public final void bind(View contentView, Bundle bundle) throws PopupResourceException, MissingDataException {
        ClickDispatcher invoker;

        // 배경 색상 설정
        this.popupLayout = contentView.findViewById(R.id.ppmt_pop_layout);
        // A missing color_bg falls back to the built-in default color.
        this.popupLayout.setBackgroundColor(bundle.getInt("color_bg", 0xFFFAFAFA));

        // margin height 계산
        int type = this.type;
        // Computed once and applied to both rows, so the top and bottom margins are always equal.
        int marginHeight = getMarginHeight(type);

        // margin 설정
        this.marginTop = contentView.findViewById(R.id.ppmt_pop_layout_margin_top);
        this.marginBottom = contentView.findViewById(R.id.ppmt_pop_layout_margin_bottom);

        // The margin views' layout params are replaced outright with MATCH_PARENT width and the
        // computed height; a height of 0 collapses them.
        this.marginTop.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, marginHeight));
        this.marginBottom.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, marginHeight));

        // 닫기 버튼 설정
        ImageButton closeButton = contentView.findViewById(R.id.ppmt_pop_close_btn);

        // A missing close_visible reads as false, so the close button is hidden.
        if (bundle.getBoolean("close_visible")) {
            // In RTL locales the close button moves to the top-left corner. The existing params
            // are changed and set back so their other values stay.
            if (DeviceInfo.isRtlLocale()) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                closeButton.setLayoutParams(frameLayoutParams);
            }

            closeButton.setVisibility(View.VISIBLE);
            invoker = new ClickDispatcher(1, this);
            closeButton.setOnClickListener(invoker);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        // 하단 버튼 설정
        if (bundle.getBoolean("bottom_visible")) {
            String btn1Text = bundle.getString("btn1_text");
            ArrayList btn1Links = WidgetUtils.collectBundles("btn1_link", bundle);
            String btn2Text = bundle.getString("btn2_text");
            ArrayList btn2Links = WidgetUtils.collectBundles("btn2_link", bundle);
            // btn_align defaults to 1. Below, 1 pushes the buttons right, 2 stretches them across
            // the bar, 3 pushes them left, and 4 puts each button in its own bar.
            int align = bundle.getInt("btn_align", 1);

            // The popup fails unless button 1 has text and at least one link, and unless a button
            // 2 that has text also has a link. A button 2 without text is allowed and simply not
            // shown. For example, btn1_text "OK" with no btn1_link entries throws.
            if (TextUtils.isEmpty(btn1Text) || (btn1Links.size() <= 0) || (!TextUtils.isEmpty(btn2Text) && (btn2Links.size() <= 0))) {
                d_2.logError("e", "fail to display. invalid links");
                throw new MissingDataException();
            }

            LinearLayout bottomButton = contentView.findViewById(R.id.ppmt_pop_bottom1);

            // Align 4 with two buttons fills two separate bars. Each is bound with a single button
            // and a null second text, so neither bar shows a second button.
            if ((align == 4) && !TextUtils.isEmpty(btn2Text)) {
                LinearLayout bottomButton2 = contentView.findViewById(R.id.ppmt_pop_bottom2);
                bindBottomButton(bottomButton, bundle, btn1Text, btn1Links, null, null, align);
                bindBottomButton(bottomButton2, bundle, btn2Text, btn2Links, null, null, align);
            } else {
                if (TextUtils.isEmpty(btn2Text)) {
                    // With only one button the align is forced to 2, so bindBottomButton stretches
                    // that button across the bar.
                    align = 2;
                }

                bindBottomButton(bottomButton, bundle, btn1Text, btn1Links, btn2Text, btn2Links, align);
            }
        }

        // 화면 설정
        SmpPopupService s = this.webService;

        // Web popups start hidden with a transparent backdrop. PopupWebViewClient shows the
        // layout, dims the backdrop and calls displayService.reportSuccess once the page loads, so the early
        // return skips both here.
        if (4 == type) {
            if (s.popupView != null) {
                s.popupView.setBackgroundColor(0);
            }

            this.popupLayout.setVisibility(View.GONE);
            String url = bundle.getString("web");

            // Checked after the layout is hidden, so a missing URL throws while the popup is
            // already hidden.
            if (TextUtils.isEmpty(url)) {
                d_2.logErrorTagged("e", this.mid, "fail to display. url not found");
                throw new MissingDataException();
            }

            WebView webView = contentView.findViewById(R.id.ppmt_pop_webview);
            // The client gets this binder and the same bundle, so it can later show popupLayout
            // and pass the bundle to reportSuccess.
            PopupWebViewClient webClient = new PopupWebViewClient(this, bundle);
            webView.setWebViewClient(webClient);
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);

            return;
        } else {
            // An unknown type binds no content but still dims the backdrop and reports success.
            switch (type) {
                case 1:
                    bindBody(contentView, bundle);
                    break;
                case 2:
                    bindImage(contentView, bundle);
                    break;
                case 3:
                    bindBody(contentView, bundle);
                    bindImage(contentView, bundle);
                    break;
                default:
                    break;
            }

            // popupView may be null; in that case only the dimming is skipped.
            if (s.popupView != null) {
                s.popupView.setBackgroundColor(Color.argb(99, 0, 0, 0));
            }

            // Reached only after content binding has returned; a MissingDataException from
            // bindBody or bindImage skips this report.
            this.displayService.reportSuccess(bundle);
        }
    }

    /**
     * Shows one bottom bar and binds up to two buttons in it. In RTL locales the button1 and
     * button2 view slots are swapped, so button 1 sits on the other side. Button 1's listener
     * always gets index 0 and button 2's gets index 1.
     */
    public final void bindBottomButton(LinearLayout bottomLayout, Bundle bundle, String btn1Text, ArrayList btn1Links, String btn2Text, ArrayList btn2Links, int align) {
        // These three values are ARGB colors taken from the bundle, with built-in defaults, for
        // the bar background, the divider lines and the text of both buttons.
        int bottomHeight = bundle.getInt("color_bottom", 0xFFF5F5F5);
        int lineHeight = bundle.getInt("color_line", 0xFFE6E6E6);
        int buttonHeight = bundle.getInt("color_btn_text", 0xDE000000);
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.setBackgroundColor(bottomHeight);
        bottomLayout.findViewById(R.id.ppmt_pop_line).setBackgroundColor(lineHeight);
        TextView button1Text;
        LinearLayout button1;

        if (DeviceInfo.isRtlLocale()) {
            button1Text = bottomLayout.findViewById(R.id.ppmt_pop_button2_text);
            button1 = bottomLayout.findViewById(R.id.ppmt_pop_button2);
        } else {
            button1Text = bottomLayout.findViewById(R.id.ppmt_pop_button1_text);
            button1 = bottomLayout.findViewById(R.id.ppmt_pop_button1);
        }

        button1Text.setText(btn1Text);
        button1Text.setTextColor(buttonHeight);
        button1.setVisibility(View.VISIBLE);
        PopupButtonListener listener = new PopupButtonListener(this, btn1Links, 0);
        button1.setOnClickListener(listener);

        // For align 2 and 4, button 1 gets weight 1.0 with MATCH_PARENT size, so it fills the
        // space the bar gives it.
        if (align == 2 || align == 4) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            button1.setLayoutParams(params);
        }

        if (!TextUtils.isEmpty(btn2Text)) {
            TextView button2Text;
            LinearLayout button2;

            if (DeviceInfo.isRtlLocale()) {
                button2Text = bottomLayout.findViewById(R.id.ppmt_pop_button1_text);
                button2 = bottomLayout.findViewById(R.id.ppmt_pop_button1);
            } else {
                button2Text = bottomLayout.findViewById(R.id.ppmt_pop_button2_text);
                button2 = bottomLayout.findViewById(R.id.ppmt_pop_button2);
            }

            // The text is read again from the bundle rather than from the btn2Text argument; that
            // argument only decides whether button 2 is shown.
            button2Text.setText(bundle.getString("btn2_text"));
            button2Text.setTextColor(buttonHeight);
            button2.setVisibility(View.VISIBLE);
            PopupButtonListener listener2 = new PopupButtonListener(this, btn2Links, 1);
            button2.setOnClickListener(listener2);
            LinearLayout buttonLayout = bottomLayout.findViewById(R.id.ppmt_pop_button_layout);

            // Align 1 and 3 push both buttons right or left and show three spacer views. Align 2
            // also stretches button 2 and shows the middle divider, so the two buttons split the
            // bar. Any other value leaves the layout's default gravity and spacers.
            switch (align) {
                case 1:
                    buttonLayout.setGravity(Gravity.RIGHT);
                    bottomLayout.findViewById(R.id.ppmt_pop_button_margin1).setVisibility(View.VISIBLE);
                    bottomLayout.findViewById(R.id.ppmt_pop_button_margin2).setVisibility(View.VISIBLE);
                    bottomLayout.findViewById(R.id.ppmt_pop_button_margin3).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                    button2.setLayoutParams(params2);
                    View centerLine = bottomLayout.findViewById(R.id.ppmt_pop_line_for_centeralign);
                    centerLine.setVisibility(View.VISIBLE);
                    centerLine.setBackgroundColor(lineHeight);
                    break;
                case 3:
                    buttonLayout.setGravity(Gravity.LEFT);
                    bottomLayout.findViewById(R.id.ppmt_pop_button_margin1).setVisibility(View.VISIBLE);
                    bottomLayout.findViewById(R.id.ppmt_pop_button_margin2).setVisibility(View.VISIBLE);
                    bottomLayout.findViewById(R.id.ppmt_pop_button_margin3).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Throws when body_text is null or empty. Otherwise it sets the text and color on either the
     * RTL-specific TextView or the default one, so only one of the two views is filled.
     */
    public final void bindBody(View rootView, Bundle bundle) throws MissingDataException {
        CharSequence bodyText = bundle.getCharSequence("body_text");

        if (TextUtils.isEmpty(bodyText)) {
            d_2.logErrorTagged("e", this.mid, "fail to display. body text not found");
            throw new MissingDataException();
        } else {
            int bodyColor = bundle.getInt("color_body", 0xDE000000);
            TextView bodyMessage;
            if (DeviceInfo.isRtlLocale()) {
                bodyMessage = rootView.findViewById(R.id.ppmt_pop_body_message_for_rtl);
            } else {
                bodyMessage = rootView.findViewById(R.id.ppmt_pop_body_message);
            }
            bodyMessage.setText(bodyText);
            bodyMessage.setTextColor(bodyColor);
        }
    }

    /**
     * Requires img_main. The bitmap comes from WidgetUtils.loadBitmap, and bindImage declares
     * PopupResourceException, before the result is placed in the main image view.
     */
    public final void bindImage(View rootView, Bundle bundle) throws PopupResourceException, MissingDataException {
        String imageUrl = bundle.getString("img_main");
        if (TextUtils.isEmpty(imageUrl)) {
            d_2.logErrorTagged("e", this.mid, "fail to display. main image not found");
            throw new MissingDataException();
        }

        Bitmap bitmap = WidgetUtils.loadBitmap(imageUrl);
        ImageView mainImage = rootView.findViewById(R.id.ppmt_pop_main_image);
        mainImage.setImageBitmap(bitmap);
    }
}
