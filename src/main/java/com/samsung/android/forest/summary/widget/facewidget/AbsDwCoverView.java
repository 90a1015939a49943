/*
 * Builds the screen-time views shown on a phone cover's small screen and broadcasts them to the
 * system UI package. updateCoverView is the entry point. It stores the context and recomputes
 * densityRate from the display. For a widget type other than 1 it sends the restricted view at
 * once; otherwise it asks DataRepository for current data and passes a callback holding the reply
 * intent and this view. onDataLoaded sends the screen-time view when it gets a non-empty list.
 * Subclasses supply the layout, extra key and raw pixel text sizes, and the final helpers here
 * scale those sizes by densityRate, fill in the text and attach clicks.
 */
package com.samsung.android.forest.summary.widget.facewidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.bumptech.glide.f_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import g2.DataRepository;
import g2.DataCallback;

import j1.ScreenTimeData;

import j6.SizeUtil;

import java.util.ArrayList;

import n0.TimeRange;

import p4.Analytics;

public abstract class AbsDwCoverView {
    private Context context;
    /**
     * Scale factor applied to every pixel size before it goes into a RemoteViews. It stays 0 until
     * updateCoverView computes it, so views built earlier get zero-sized text and padding.
     */
    private float densityRate;

    public AbsDwCoverView(Context context) {
        Analytics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Receives a result list together with the reply intent and view. Only the first entry of a
     * non-empty list is used; a null or empty list sends nothing, so the cover keeps whatever it
     * showed before.
     */
    public static void onDataLoaded(final Intent intent, final AbsDwCoverView absDwCoverView, DataCallback callback, ArrayList arrayList) {
        updateCoverView$lambda$0(intent, absDwCoverView, callback, arrayList);
    }

    /**
     * Subclasses return raw dimension pixels here and in the two screen-time size getters; the
     * setters below multiply by densityRate.
     */
    public abstract int getNoAccessTextSize();

    /**
     * Used as the extra key under which the built RemoteViews is put into the broadcast intent, so
     * each subclass needs its own tag.
     */
    public abstract String getCoverTAG();

    public final Context getContext() {
        return this.context;
    }

    public final float getDensityRate() {
        return this.densityRate;
    }

    public abstract RemoteViews getRestrictedOffView();

    public abstract int getScreenTimeTitleTextSize();

    public abstract int getScreenTimeUsedTextSize();

    public abstract RemoteViews getScreenTimeView(ScreenTimeData screenTimeData);

    public final void setContext(Context context) {
        Analytics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setDensityRate(float densityRate) {
        this.densityRate = densityRate;
    }

    public final void setNoAccessTextSize(RemoteViews remoteViews) {
        Analytics.checkNotNullParameter(remoteViews, "remoteViews");
        // Unit 0 is pixels; for example, a 30 px size with densityRate 1.143 becomes
        // roundToInt(34.29) = 34 px.
        remoteViews.setTextViewTextSize(R.id.face_widget_no_access, 0, SizeUtil.roundToInt(((float) getNoAccessTextSize()) * this.densityRate));
    }

    public final void setNoAccessView(RemoteViews remoteViews) {
        Analytics.checkNotNullParameter(remoteViews, "remoteViews");
        // Hides the screen-time layout and shows the no-access text in the same layout, so one
        // layout serves both states.
        remoteViews.setViewVisibility(R.id.face_widget_screen_time_layout, 8);
        remoteViews.setViewVisibility(R.id.face_widget_no_access, 0);
    }

    public final void setScreenTimeData(RemoteViews remoteViews, ScreenTimeData screenTimeData) {
        Analytics.checkNotNullParameter(remoteViews, "remoteViews");
        // A null ScreenTimeData is shown as a total of 0 rather than failing, in both the text and
        // its content description.
        remoteViews.setTextViewText(R.id.face_widget_screen_time_used, f_2.n(screenTimeData != null ? screenTimeData.totalUsed : 0, this.context));
        remoteViews.setContentDescription(R.id.face_widget_screen_time_used, f_2.o(screenTimeData != null ? screenTimeData.totalUsed : 0, this.context));
    }

    public final void setScreenTimeTextSize(RemoteViews remoteViews) {
        Analytics.checkNotNullParameter(remoteViews, "remoteViews");
        remoteViews.setTextViewTextSize(R.id.face_widget_screen_time_title, 0, SizeUtil.roundToInt(((float) getScreenTimeTitleTextSize()) * this.densityRate));
        remoteViews.setTextViewTextSize(R.id.face_widget_screen_time_used, 0, SizeUtil.roundToInt(((float) getScreenTimeUsedTextSize()) * this.densityRate));
    }

    public final void setupPendingIntent(RemoteViews remoteViews) {
        Analytics.checkNotNullParameter(remoteViews, "remoteViews");
        // The intent is pinned to this app's own package, so only this app's service can receive
        // the open-home action.
        Intent intent = new Intent("com.samsung.android.forest.widget.FACE_WIDGET_COVER_OPEN_HOME");
        intent.setPackage(this.context.getPackageName());
        // Every call builds the same intent with request code 0, and the result is attached to all
        // three clickable views, so a tap on the icon, the data or the no-access text starts the
        // same service.
        PendingIntent service = PendingIntent.getService(this.context, 0, intent, 201326592);
        remoteViews.setOnClickPendingIntent(R.id.face_widget_cover_icon, service);
        remoteViews.setOnClickPendingIntent(R.id.face_widget_screen_time_layout, service);
        remoteViews.setOnClickPendingIntent(R.id.face_widget_no_access, service);
    }

    /**
     * The first list entry goes to the subclass, which builds the whole view before it is put
     * under the cover tag. The broadcast goes through the view's current context, which
     * updateCoverView may have replaced.
     */
    private static final void updateCoverView$lambda$0(Intent intent, AbsDwCoverView absDwCoverView, DataCallback dataCallback, ArrayList arrayList) {
        Analytics.checkNotNullParameter(intent, "$coverIntent");
        Analytics.checkNotNullParameter(absDwCoverView, "this$0");
        if (arrayList != null && !arrayList.isEmpty()) {
            ScreenTimeData screenTimeData = (ScreenTimeData) arrayList.get(0);
            intent.putExtra(absDwCoverView.getCoverTAG(), absDwCoverView.getScreenTimeView(screenTimeData));
            absDwCoverView.context.sendBroadcast(intent);
        }
    }

    public final void updateCoverView(Context context) {
        Analytics.checkNotNullParameter(context, "context");
        // The new context replaces the stored one before any resource lookup, so sizes and
        // packages come from the caller's context.
        this.context = context;
        int widgetType = ScreenTimeDataUtil.getWidgetType(context);
        Analytics.checkNotNullParameter(this.context, "context");
        // Without Resources the rate falls back to 1. Otherwise it is 640 / ((1440 / shorter side)
        // * densityDpi). For example, a 1080 px short side at 480 dpi gives 640 / (1.333 * 480) =
        // 1.0, while 1080 px at 420 dpi gives 640 / 560 ≈ 1.143, so sizes grow on screens that are
        // less dense than the reference.
        Resources resources = this.context.getResources();
        // Scale relative to a 640 dpi screen whose shorter side is 1440 px
        this.densityRate = resources == null ? 1.0f : ((float) 640) / ((((float) 1440) / ((float) Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels))) * ((float) resources.getDisplayMetrics().densityDpi));
        // The reply is addressed to the system UI package and marked with this app's package and
        // the screenTime page so it can be matched to its slot.
        Intent intent = new Intent("com.samsung.android.intent.action.RESPONSE_SERVICEBOX_REMOTEVIEWS");
        intent.setPackage("com.android.systemui");
        intent.putExtra("package", this.context.getPackageName());
        intent.putExtra("pageId", "screenTime");
        intent.putExtra("show", true);
        // Any widget type other than 1 answers synchronously with the restricted view and skips
        // the data request entirely.
        if (widgetType != 1) {
            intent.putExtra(getCoverTAG(), getRestrictedOffView());
            this.context.sendBroadcast(intent);
            return;
        }
        // The request covers the range built from the current time, and the callback carries the
        // prepared intent and this view so the reply can be finished later.
        DataRepository repository = DataRepository.getInstance(this.context);
        TimeRange timeRange = new TimeRange();
        timeRange.setTime(System.currentTimeMillis());
        repository.requestData(timeRange.build(), new androidx.picker.features.composable.left.a_2(13, intent, this));
    }
}
