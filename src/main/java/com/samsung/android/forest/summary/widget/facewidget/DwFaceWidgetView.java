/*
 * Builds a pair of RemoteViews for the face widget and broadcasts them to the system UI package.
 * The origin view uses a light or dark layout by night mode, and the aod view always uses the dark
 * layout. updateFaceWidgetView sets the context and night mode first. For a widget type other than
 * 1 it sends the restricted pair at once; otherwise it requests current data, and onDataLoaded
 * builds and sends the screen-time pair. mIsNightMode and mIsBlackTextScreenTime are shared
 * between builders, so the order in which they are set and read matters.
 */
package com.samsung.android.forest.summary.widget.facewidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Pair;
import android.widget.RemoteViews;

import com.bumptech.glide.f_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.summary.widget.view.SummaryWidgetViewUtil;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import g2.DataRepository;
import g2.DataCallback;

import i2.AppLabelUtil;

import j1.ScreenTimeData;

import d1.AppUsageItem;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import l1.WidgetSettingArgument;

import n0.TimeRange;

import p4.Analytics;

public final class DwFaceWidgetView {
    private Context context;
    /**
     * Picks the graph style for the next setupGraph call. getScreenTimeView sets it before filling
     * each view of the pair.
     */
    private boolean mIsBlackTextScreenTime;
    /**
     * Chooses the origin layout and whether black text is applied; updateFaceWidgetView must set
     * it before any view is built.
     */
    private boolean mIsNightMode;

    public DwFaceWidgetView(Context context) {
        Analytics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public static void onDataLoaded(DwFaceWidgetView dwFaceWidgetView, Intent intent, DataCallback dataCallback, ArrayList arrayList) {
        updateFaceWidgetView$lambda$1(dwFaceWidgetView, intent, dataCallback, arrayList);
    }

    /**
     * Returns (origin, aod). In day mode the origin uses the light layout; in night mode both
     * views come from the dark layout.
     */
    private final Pair<RemoteViews, RemoteViews> getFaceViewsLayout() {
        int layoutId;
        Context context = this.context;
        if (this.mIsNightMode) {
            layoutId = R.layout.face_widget_view_dark;
        } else {
            layoutId = R.layout.face_widget_view;
        }
        RemoteViews originView = new RemoteViews(context.getPackageName(), layoutId);
        // The aod view always uses the dark layout and gets its own background, whatever the mode.
        RemoteViews aodView = new RemoteViews(this.context.getPackageName(), R.layout.face_widget_view_dark);
        aodView.setImageViewResource(R.id.face_widget_background_image, R.drawable.widget_rect_shape_face_aod_widget_dark);
        return new Pair<>(originView, aodView);
    }

    /**
     * Both views get the no-access state, its text and the click intent. Only the origin view in
     * day mode gets dark text, because the aod view is always dark.
     */
    private final Pair<RemoteViews, RemoteViews> getRestrictedView() {
        Pair<RemoteViews, RemoteViews> faceViewsLayout = getFaceViewsLayout();
        RemoteViews noAccessOrigin = (RemoteViews) faceViewsLayout.first;
        Analytics.checkNotNullExpressionValue(noAccessOrigin, "faceViews.first");
        setNoAccessView(noAccessOrigin);
        RemoteViews noAccessAod = (RemoteViews) faceViewsLayout.second;
        Analytics.checkNotNullExpressionValue(noAccessAod, "faceViews.second");
        setNoAccessView(noAccessAod);
        FaceWidgetUtil.INSTANCE.setDisableFeatureTextViewText(this.context, (RemoteViews) faceViewsLayout.first);
        FaceWidgetUtil.INSTANCE.setDisableFeatureTextViewText(this.context, (RemoteViews) faceViewsLayout.second);
        RemoteViews clickOrigin = (RemoteViews) faceViewsLayout.first;
        Analytics.checkNotNullExpressionValue(clickOrigin, "faceViews.first");
        setupPendingIntent(clickOrigin);
        RemoteViews clickAod = (RemoteViews) faceViewsLayout.second;
        Analytics.checkNotNullExpressionValue(clickAod, "faceViews.second");
        setupPendingIntent(clickAod);
        if (!this.mIsNightMode) {
            RemoteViews blackTextOrigin = (RemoteViews) faceViewsLayout.first;
            Analytics.checkNotNullExpressionValue(blackTextOrigin, "faceViews.first");
            setNoAccessViewTextColorBlack(blackTextOrigin);
        }
        return faceViewsLayout;
    }

    /**
     * Builds the screen-time pair. The graph style is switched between the two fills so each view
     * gets a graph that matches its background.
     */
    private final Pair<RemoteViews, RemoteViews> getScreenTimeView(ScreenTimeData screenTimeData) {
        Pair<RemoteViews, RemoteViews> faceViewsLayout = getFaceViewsLayout();
        // Black-text graph only for the origin view in day mode; in night mode both fills get the
        // light-text style.
        this.mIsBlackTextScreenTime = !this.mIsNightMode;
        RemoteViews dataOrigin = (RemoteViews) faceViewsLayout.first;
        Analytics.checkNotNullExpressionValue(dataOrigin, "faceViews.first");
        setDataInRemoteView(dataOrigin, screenTimeData);
        // Reset before the aod fill, so the field is always false once this method returns.
        this.mIsBlackTextScreenTime = false;
        RemoteViews dataAod = (RemoteViews) faceViewsLayout.second;
        Analytics.checkNotNullExpressionValue(dataAod, "faceViews.second");
        setDataInRemoteView(dataAod, screenTimeData);
        RemoteViews clickOrigin = (RemoteViews) faceViewsLayout.first;
        Analytics.checkNotNullExpressionValue(clickOrigin, "faceViews.first");
        setupPendingIntent(clickOrigin);
        RemoteViews clickAod = (RemoteViews) faceViewsLayout.second;
        Analytics.checkNotNullExpressionValue(clickAod, "faceViews.second");
        setupPendingIntent(clickAod);
        if (!this.mIsNightMode) {
            RemoteViews blackTextOrigin = (RemoteViews) faceViewsLayout.first;
            Analytics.checkNotNullExpressionValue(blackTextOrigin, "faceViews.first");
            setScreenTimeViewTextColorBlack(blackTextOrigin);
        }
        return faceViewsLayout;
    }

    /**
     * Fills the total first, then derives one app usage list from the data and shares it between
     * the graph and the top-app rows, so both show the same entries.
     */
    private final void setDataInRemoteView(RemoteViews remoteViews, ScreenTimeData screenTimeData) {
        setTotalScreenTimeData(remoteViews, screenTimeData);
        CopyOnWriteArrayList<AppUsageItem> appUsageList = ScreenTimeDataUtil.getAppUsageList(screenTimeData);
        setupGraph(remoteViews, appUsageList);
        setupAppIcon(remoteViews, appUsageList);
    }

    private final void setNoAccessView(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.face_widget_screen_time_layout, 8);
        remoteViews.setViewVisibility(R.id.face_widget_no_access, 0);
    }

    /**
     * The colour is read from this context's resources and theme at call time.
     */
    private final void setNoAccessViewTextColorBlack(RemoteViews remoteViews) {
        remoteViews.setTextColor(R.id.face_widget_no_access, this.context.getResources().getColor(R.color.face_widget_text_color, this.context.getTheme()));
    }

    /**
     * Main values get the text colour, while app names and the no-app message get the sub-text
     * colour.
     */
    private final void setScreenTimeViewTextColorBlack(RemoteViews remoteViews) {
        int textColor = this.context.getResources().getColor(R.color.face_widget_text_color, this.context.getTheme());
        int subTextColor = this.context.getResources().getColor(R.color.widget_subtext_color, this.context.getTheme());
        remoteViews.setTextColor(R.id.face_widget_screen_time_title, textColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_used, textColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_app_name_first, subTextColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_app_name_second, subTextColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_app_name_third, subTextColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_app_used_first, textColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_app_used_second, textColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_app_used_third, textColor);
        remoteViews.setTextColor(R.id.face_widget_screen_time_no_app_used, subTextColor);
    }

    /**
     * Reads totalUsed directly, so a null ScreenTimeData throws here; the callback only passes the
     * first entry of a non-empty list.
     */
    private final void setTotalScreenTimeData(RemoteViews remoteViews, ScreenTimeData screenTimeData) {
        remoteViews.setTextViewText(R.id.face_widget_screen_time_used, f_2.j(this.context, screenTimeData.totalUsed, R.dimen.widget_screen_time_text_size_ratio));
        remoteViews.setContentDescription(R.id.face_widget_screen_time_used, f_2.o(screenTimeData.totalUsed, this.context));
    }

    /**
     * Fills up to three top-app rows. An empty list hides the whole row layout and shows the
     * no-app message instead.
     */
    private final void setupAppIcon(RemoteViews remoteViews, CopyOnWriteArrayList<AppUsageItem> copyOnWriteArrayList) {
        if (copyOnWriteArrayList.isEmpty()) {
            remoteViews.setViewVisibility(R.id.face_widget_screen_time_most_used_app_layout, 8);
            remoteViews.setViewVisibility(R.id.face_widget_screen_time_no_app_used, 0);
            return;
        }
        remoteViews.setViewVisibility(R.id.face_widget_screen_time_most_used_app_layout, 0);
        remoteViews.setViewVisibility(R.id.face_widget_screen_time_no_app_used, 8);
        ArrayList mostUsedAppLayoutList = new ArrayList();
        mostUsedAppLayoutList.add(Integer.valueOf(R.id.face_widget_screen_time_app_layout_first));
        mostUsedAppLayoutList.add(Integer.valueOf(R.id.face_widget_screen_time_app_layout_second));
        mostUsedAppLayoutList.add(Integer.valueOf(R.id.face_widget_screen_time_app_layout_third));
        ArrayList mostUsedAppNameList = new ArrayList();
        mostUsedAppNameList.add(Integer.valueOf(R.id.face_widget_screen_time_app_name_first));
        mostUsedAppNameList.add(Integer.valueOf(R.id.face_widget_screen_time_app_name_second));
        mostUsedAppNameList.add(Integer.valueOf(R.id.face_widget_screen_time_app_name_third));
        ArrayList mostUsedAppUsedTimeList = new ArrayList();
        mostUsedAppUsedTimeList.add(Integer.valueOf(R.id.face_widget_screen_time_app_used_first));
        mostUsedAppUsedTimeList.add(Integer.valueOf(R.id.face_widget_screen_time_app_used_second));
        mostUsedAppUsedTimeList.add(Integer.valueOf(R.id.face_widget_screen_time_app_used_third));
        int i = 0;
        // Fills slot i from entry i with its label, used time and used-time description. With two
        // entries, slots 0 and 1 are filled.
        while (i < Math.min(copyOnWriteArrayList.size(), 3)) {
            Object layoutId = mostUsedAppLayoutList.get(i);
            Analytics.checkNotNullExpressionValue(layoutId, "mostUsedAppLayoutList[i]");
            remoteViews.setViewVisibility(((Number) layoutId).intValue(), 0);
            Object nameId = mostUsedAppNameList.get(i);
            Analytics.checkNotNullExpressionValue(nameId, "mostUsedAppNameList[i]");
            remoteViews.setTextViewText(((Number) nameId).intValue(), AppLabelUtil.getAppLabel(this.context, copyOnWriteArrayList.get(i).packageName));
            Object usedTimeId = mostUsedAppUsedTimeList.get(i);
            Analytics.checkNotNullExpressionValue(usedTimeId, "mostUsedAppUsedTimeList[i]");
            remoteViews.setTextViewText(((Number) usedTimeId).intValue(), f_2.n(copyOnWriteArrayList.get(i).usedTime, this.context));
            Object usedTimeDescriptionId = mostUsedAppUsedTimeList.get(i);
            Analytics.checkNotNullExpressionValue(usedTimeDescriptionId, "mostUsedAppUsedTimeList[i]");
            remoteViews.setContentDescription(((Number) usedTimeDescriptionId).intValue(), f_2.o(copyOnWriteArrayList.get(i).usedTime, this.context));
            i++;
        }
        // Slots past the list size are made invisible but keep their space; with two entries only
        // slot 2 is hidden this way.
        while (i < 3) {
            Object hiddenLayoutId = mostUsedAppLayoutList.get(i);
            Analytics.checkNotNullExpressionValue(hiddenLayoutId, "mostUsedAppLayoutList[i]");
            remoteViews.setViewVisibility(((Number) hiddenLayoutId).intValue(), 4);
            i++;
        }
    }

    /**
     * The graph gets the first three used times plus a total over every entry.
     */
    private final void setupGraph(RemoteViews remoteViews, CopyOnWriteArrayList<AppUsageItem> copyOnWriteArrayList) {
        float[] usedTimes = new float[3];
        float totalUsedTime = 0.0f;
        // With usages 50, 30, 20 and 10 the array is [50, 30, 20] and the total is 110, so the
        // three slots need not add up to the total. With fewer than three entries the remaining
        // slots stay 0.
        for (int i = 0; i < copyOnWriteArrayList.size(); i++) {
            if (i < 3) {
                usedTimes[i] = (float) copyOnWriteArrayList.get(i).usedTime;
            }
            totalUsedTime += (float) copyOnWriteArrayList.get(i).usedTime;
        }
        // Both the first argument and the boolean of the graph settings come from
        // mIsBlackTextScreenTime, so the caller must set that field before each call.
        remoteViews.setImageViewBitmap(R.id.face_widget_screen_time_bar, SummaryWidgetViewUtil.INSTANCE.makeGraph(this.context, usedTimes, totalUsedTime, new WidgetSettingArgument(this.mIsBlackTextScreenTime ? 0 : 1, 100, this.mIsBlackTextScreenTime)));
    }

    /**
     * The same service intent with request code 0 goes on both the data layout and the no-access
     * text. This variant has no icon click, and it uses a different action from the cover views.
     */
    private final void setupPendingIntent(RemoteViews remoteViews) {
        Intent intent = new Intent("com.samsung.android.forest.widget.FACE_WIDGET_OPEN_HOME");
        intent.setPackage(this.context.getPackageName());
        PendingIntent service = PendingIntent.getService(this.context, 0, intent, 201326592);
        remoteViews.setOnClickPendingIntent(R.id.face_widget_screen_time_layout, service);
        remoteViews.setOnClickPendingIntent(R.id.face_widget_no_access, service);
    }

    /**
     * Builds the screen-time pair from the first list entry and sends origin and aod under those
     * extra keys. A null or empty list sends nothing.
     */
    private static final void updateFaceWidgetView$lambda$1(DwFaceWidgetView dwFaceWidgetView, Intent intent, DataCallback dataCallback, ArrayList arrayList) {
        Analytics.checkNotNullParameter(dwFaceWidgetView, "this$0");
        Analytics.checkNotNullParameter(intent, "$coverIntent");
        if (arrayList != null && !arrayList.isEmpty()) {
            ScreenTimeData screenTimeData = (ScreenTimeData) arrayList.get(0);
            Analytics.checkNotNullExpressionValue(screenTimeData, "todayData");
            Pair<RemoteViews, RemoteViews> screenTimeView = dwFaceWidgetView.getScreenTimeView(screenTimeData);
            intent.putExtra("origin", (Parcelable) screenTimeView.first);
            intent.putExtra("aod", (Parcelable) screenTimeView.second);
            dwFaceWidgetView.context.sendBroadcast(intent);
        }
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean getMIsBlackTextScreenTime() {
        return this.mIsBlackTextScreenTime;
    }

    public final boolean getMIsNightMode() {
        return this.mIsNightMode;
    }

    public final void setContext(Context context) {
        Analytics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setMIsBlackTextScreenTime(boolean mIsBlackTextScreenTime) {
        this.mIsBlackTextScreenTime = mIsBlackTextScreenTime;
    }

    public final void setMIsNightMode(boolean mIsNightMode) {
        this.mIsNightMode = mIsNightMode;
    }

    /**
     * Entry point. The stored context, widget type and night mode must be set before any builder
     * runs, because all the builders read these fields.
     */
    public final void updateFaceWidgetView(Context context) {
        Analytics.checkNotNullParameter(context, "context");
        this.context = context;
        int widgetType = ScreenTimeDataUtil.getWidgetType(context);
        // Read fresh on every update, so a theme change is picked up the next time the widget is
        // updated.
        this.mIsNightMode = AppLabelUtil.isNightMode(this.context);
        Intent intent = new Intent("com.samsung.android.intent.action.RESPONSE_SERVICEBOX_REMOTEVIEWS");
        intent.setPackage("com.android.systemui");
        intent.putExtra("package", this.context.getPackageName());
        intent.putExtra("pageId", "screenTime");
        intent.putExtra("show", true);
        // Any widget type other than 1 sends the restricted pair at once and never touches the
        // repository.
        if (widgetType != 1) {
            Pair<RemoteViews, RemoteViews> restrictedView = getRestrictedView();
            intent.putExtra("origin", (Parcelable) restrictedView.first);
            intent.putExtra("aod", (Parcelable) restrictedView.second);
            this.context.sendBroadcast(intent);
            return;
        }
        // The reply intent and this view are handed to the callback, so the pair is built only
        // after the data arrives.
        DataRepository repository = DataRepository.getInstance(this.context);
        TimeRange timeRange = new TimeRange();
        timeRange.setTime(System.currentTimeMillis());
        repository.requestData(timeRange.build(), new androidx.picker.features.composable.left.a_2(14, this, intent));
    }
}
