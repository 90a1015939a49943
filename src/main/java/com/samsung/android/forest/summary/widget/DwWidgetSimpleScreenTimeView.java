/*
 * Builds the RemoteViews for a simple screen-time widget in portrait and landscape. Each
 * orientation picks a usage layout when isGranted() holds and a no-access layout otherwise.
 * initWidgetSetup then runs the shared steps in a fixed order. setWidgetData stores the total
 * screen time, which setupWidgetViews later formats into the usage text, so data should be set
 * before the views are built. A second set of refresh controls replaces the default one only when
 * access is granted, the sales code is "DCM" and the widget is portrait.
 */
package com.samsung.android.forest.summary.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SemSystemProperties;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.text.util.b;

import com.bumptech.glide.f_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.widget.BaseWidget;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import usage.ScreenTimeData;

import java.util.ArrayList;

public class DwWidgetSimpleScreenTimeView extends BaseWidget {
    /**
     * Returned by getWidgetComponentName; the provider class is named by string, so renaming that
     * class is not caught at compile time.
     */
    private final ComponentName widgetComponentName;
    private boolean isGrantedDocomo;
    private int totalScreenTime;
    private int widgetType;

    public DwWidgetSimpleScreenTimeView(Context context) {
        super(context);
        this.widgetComponentName = new ComponentName(context.getPackageName(),
                                                    "com.samsung.android.forest.widget.DwWidgetSimpleScreenTimeProvider");
    }

    /**
     * Switches which view ids the base class holds as the refresh image, touch area and progress
     * indicators, so getRefreshImage in setupWidgetContents returns the chosen id.
     */
    private void initDocomoWidgetView(boolean state) {
        setRefreshImage(state ? R.id.widget_refresh_image_docomo : R.id.widget_refresh_image);
        setRefreshTouchArea(state ? R.id.widget_refresh_touch_area_docomo : R.id.widget_refresh_touch_area);
        setRefreshProgressDark(state ? R.id.widget_refresh_progress_dark_docomo : R.id.widget_refresh_progress_dark);
        setRefreshProgressWhite(state ? R.id.widget_refresh_progress_white_docomo : R.id.widget_refresh_progress_white);
    }

    private void initWidgetSetup(RemoteViews remoteViews, boolean isPortrait) {
        // Recomputed on every build, so the flag follows the current grant state and sales code;
        // it must be set before setDocomoWidgetView and setupWidgetViews read it.
        isGrantedDocomo = (isGranted() && "DCM".equals(SemSystemProperties.getSalesCode()));
        // Runs first so the refresh view ids are chosen before the remaining steps use them.
        setDocomoWidgetView(remoteViews, isPortrait);
        setupWidgetSettings(remoteViews);
        setupWidgetViews(remoteViews, isPortrait);
        setupRefreshPendingIntent(remoteViews);
        viewCleanProgress(remoteViews);
        setupPendingIntent(remoteViews);
    }

    @Override
    public RemoteViews getLandscapeRemoteView() {
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(),
                                                  isGranted() ? R.layout.widget_simple_screen_time_layout_land
                                                              : R.layout.widget_simple_no_access_layout_land);
        initWidgetSetup(remoteViews, false);
        return remoteViews;
    }

    @Override
    public RemoteViews getPortraitRemoteView() {
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(),
                                                  isGranted() ? R.layout.widget_simple_screen_time_layout
                                                              : R.layout.widget_simple_no_access_layout);
        initWidgetSetup(remoteViews, true);
        return remoteViews;
    }

    public final int getTotalScreenTime() {
        return this.totalScreenTime;
    }

    @Override
    public ComponentName getWidgetComponentName() {
        return this.widgetComponentName;
    }

    @Override
    public int getWidgetType() {
        return this.widgetType;
    }

    public final boolean isGrantedDocomo() {
        return this.isGrantedDocomo;
    }

    public void setDocomoWidgetView(RemoteViews remoteViews, boolean isPortrait) {
        // Only portrait can show the alternate set: in landscape showDocomo is false even when the
        // flag holds, so the default refresh layout stays visible. The two refresh layouts are
        // toggled as a pair, so exactly one is visible.
        boolean showDocomo = isPortrait && this.isGrantedDocomo;
        initDocomoWidgetView(showDocomo);
        remoteViews.setViewVisibility(R.id.widget_simple_screen_time_refresh_layout, showDocomo ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_simple_screen_time_refresh_docomo_layout, showDocomo ? View.VISIBLE : View.GONE);
    }

    public final void setGrantedDocomo(boolean isGrantedDocomo) {
        this.isGrantedDocomo = isGrantedDocomo;
    }

    public final void setTotalScreenTime(int totalScreenTime) {
        this.totalScreenTime = totalScreenTime;
    }

    @Override
    public void setWidgetData(ScreenTimeData screenTimeData) {
        // Only stores the total; it appears in the text the next time setupWidgetViews builds the
        // views.
        setTotalScreenTime(screenTimeData.totalScreenTime);
    }

    public void setupPendingIntent(RemoteViews remoteViews) {
        // One service PendingIntent serves both the usage and the no-access layout ids, whichever
        // layout was inflated, and setPackage limits the intent to this app's package.
        Intent intent = new Intent("com.samsung.android.forest.widget.WIDGET_OPEN_HOME");
        intent.setPackage(getContext().getPackageName());
        PendingIntent service = PendingIntent.getService(getContext(), 0, intent, 201326592);
        remoteViews.setOnClickPendingIntent(R.id.widget_screen_time_layout, service);
        remoteViews.setOnClickPendingIntent(R.id.widget_simple_no_access_layout, service);
    }

    @Override
    public void setupWidgetContents(RemoteViews remoteViews) {
        int textColor = getResStrategy().getTextColor();
        remoteViews.setTextColor(R.id.widget_screen_time_title, textColor);
        remoteViews.setTextColor(R.id.widget_screen_time_used, textColor);
        remoteViews.setTextColor(R.id.widget_simple_no_access_content, textColor);
        // Uses getRefreshImage, so the icon lands on whichever refresh image id
        // initDocomoWidgetView selected.
        remoteViews.setImageViewResource(getRefreshImage(), getResStrategy().getRefreshIconRes());
    }

    public final void setupWidgetViews(RemoteViews remoteViews, boolean isPortrait) {
        ArrayList list;
        // From API level 33 the size list comes through a helper; older releases read the
        // appWidgetSizes extra from the options bundle directly.
        if (Build.VERSION.SDK_INT >= 33) {
            list = b.i(AppWidgetManager.getInstance(getContext()).getAppWidgetOptions(getWidgetId()));
        } else {
            list = AppWidgetManager.getInstance(getContext()).getAppWidgetOptions(getWidgetId()).getParcelableArrayList("appWidgetSizes");
        }
        // Tall enough portrait widgets get the extra layout adjustment
        if (isPortrait && list != null && !list.isEmpty() && ((SizeF) list.get(0)).getHeight() >= 98.0f && Build.VERSION.SDK_INT >= 31) {
            // Only the first reported size is checked, and only on API level 31 and above; a
            // missing or empty list skips this call.
            androidx.core.view.b.v(remoteViews);
        }
        boolean isDocomoLand = !isPortrait && this.isGrantedDocomo;
        if (isGranted()) {
            String tag = ScreenTimeDataUtil.TAG;
            remoteViews.setTextViewText(R.id.widget_screen_time_title, ScreenTimeDataUtil.getShadowText(getContext(), getContext().getString(R.string.app_barchart_type_time), isShadow()));
            // Picks the size ratio: isDocomoLand wins, then portrait, else the landscape default.
            // For example, portrait with the flag set uses widget_screen_time_text_size_ratio,
            // because isDocomoLand requires landscape.
            int textSizeRes = R.dimen.widget_screen_time_text_size_ratio_land;
            if (isDocomoLand) {
                textSizeRes = R.dimen.widget_simple_screen_time_ratio_docomo_land;
            } else if (isPortrait) {
                textSizeRes = R.dimen.widget_screen_time_text_size_ratio;
            }
            Context context = getContext();
            SpannableString screenTime = f_2.j(getContext(), this.totalScreenTime, textSizeRes);
            if (isShadow()) {
                // The shadow appearance spans the whole formatted string, from 0 to its length.
                screenTime.setSpan(new TextAppearanceSpan(context, R.style.WhiteTextShadowTextAppearance), 0, screenTime.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            remoteViews.setTextViewText(R.id.widget_screen_time_used, screenTime);
            // The spoken description comes from a separate call on the same total, not from the
            // styled text.
            remoteViews.setContentDescription(R.id.widget_screen_time_used, f_2.o(this.totalScreenTime, getContext()));
            // Returning here keeps the no-access message from being set on a granted layout.
            return;
        }
        String tag = ScreenTimeDataUtil.TAG;
        remoteViews.setTextViewText(R.id.widget_simple_no_access_content, ScreenTimeDataUtil.getShadowText(getContext(),
                                getContext().getString(R.string.widget_message_usage_data_on_short), isShadow()));
    }
}
