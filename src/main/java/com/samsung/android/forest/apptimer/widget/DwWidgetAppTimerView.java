/*
 * Builds the RemoteViews for a home-screen widget that lists app timers, showing a list layout or
 * a no-access layout depending on isGranted(). A non-update refresh asks AppTimerManager for the
 * timers with this object as callback, and onCompleteAppTimerAction stores the result and redraws
 * through the base class. The stored appTimerList is read by the list builder, by the click
 * intent's count extra and by the empty-state check. On API 31 and above the rows are put straight
 * into the RemoteViews; below that, DwWidgetAppTimerRemoteViewsService supplies them and is told
 * to reload after each load.
 */
package com.samsung.android.forest.apptimer.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.view.b;

import b1.AppTimerEntity;

import b2.AppTimerCallback;
import b2.AppTimerManager;

import com.samsung.android.forest.R;
import com.samsung.android.forest.apptimer.widget.view.AppTimerRemoteListView;
import com.samsung.android.forest.widget.BaseWidget;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import j1.ScreenTimeData;

import java.util.ArrayList;

import kotlin.Unit;

import l2.Logger;

public final class DwWidgetAppTimerView extends BaseWidget implements AppTimerCallback {
    private final AppTimerManager appTimerManager;
    private final String tag = "DwWidgetAppTimerView";
    private final ComponentName widgetComponentName;
    private ArrayList<AppTimerEntity> appTimerList = new ArrayList<>();
    private final int widgetType = 2;

    public DwWidgetAppTimerView(Context context) {
        super(context);
        appTimerManager = new AppTimerManager(context);
        // This provider class name is also the key DwWidgetAppTimerViewFactory uses to look up
        // this widget's display setting.
        widgetComponentName =
                new ComponentName(context.getPackageName(), "com.samsung.android.forest.widget.DwWidgetAppTimerProvider");
    }

    @Override
    public void updateAppWidget(boolean update) {
        super.updateAppWidget(update);
        // Only the non-update path loads timers. The load's callback redraws through
        // super.updateAppWidget(false), which skips this override, so a load never starts another
        // load.
        if (!update) {
            // Timer data can only be loaded once usage access has been granted
            if (com.bumptech.glide.d_2.b(getContext(), "android.permission.PACKAGE_USAGE_STATS")) {
                getRetrieveAppTimerData();
            }
        }
    }

    /**
     * Results arrive through onCompleteAppTimerAction, not through the return value, which is
     * always Unit.INSTANCE.
     */
    private Unit getRetrieveAppTimerData() {
        Logger.d(tag, "getRetrieveAppTimerData()");
        appTimerManager.loadAppTimers(this);
        return Unit.INSTANCE;
    }

    @Override
    public void setupWidgetContents(RemoteViews remoteViews) {
        // Colours are set on ids from both the list layout and the no-access layout, since either
        // one may be inflated.
        int textColor = getResStrategy().getTextColor();
        remoteViews.setTextColor(R.id.widget_title_app_timer, textColor);
        remoteViews.setTextColor(R.id.widget_no_access_title, textColor);
        remoteViews.setTextColor(R.id.widget_no_access_content, textColor);
        remoteViews.setTextColor(R.id.widget_app_timer_no_item, getResStrategy().getNoItemTextColor());
        remoteViews.setTextColor(R.id.widget_no_access_last_updated, getResStrategy().getLastUpdatedTextColor());
        remoteViews.setImageViewResource(getRefreshImage(), getResStrategy().getRefreshImageResource());
    }

    @Override
    public void setBackgroundImage(RemoteViews remoteViews) {
        // Each theme pairs its outer background with the opposite inner background, so the inner
        // panel stands out from the frame.
        if (ScreenTimeDataUtil.isDarkTheme(getContext(), getWidgetSetting())) {
            initViewImage(remoteViews, R.id.widget_background_imageview, R.drawable.widget_app_timer_rect_shape_dark);
            initViewImage(remoteViews, R.id.widget_app_timer_inside_bg, R.drawable.widget_inside_background_rect_shape_bright);
        } else {
            initViewImage(remoteViews, R.id.widget_background_imageview, R.drawable.widget_app_timer_rect_shape);
            initViewImage(remoteViews, R.id.widget_app_timer_inside_bg, R.drawable.widget_inside_background_rect_shape_dark);
        }
    }

    private void setupPendingIntent(RemoteViews remoteViews) {
        // One PendingIntent serves the list layout, the no-access layout and the list-item
        // template. app_timer_cnt is the current list size: 3 after a callback delivered three
        // timers, and 0 without access, because setupWidgetViews has already cleared the list.
        Intent focusIntent = new Intent("com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER");
        focusIntent.setPackage(getContext().getPackageName());
        focusIntent.putExtra("app_timer_cnt", appTimerList.size());
        // FLAG_MUTABLE lets item fill-in intents merge into the template. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing request-code-0 intent, so the count stays current.
        PendingIntent pendingIntent = PendingIntent.getService(getContext(), 0,
                focusIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        remoteViews.setOnClickPendingIntent(R.id.widget_app_timer_layout, pendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.widget_no_access, pendingIntent);
        remoteViews.setPendingIntentTemplate(R.id.widget_app_timer_list_view, pendingIntent);
    }

    private void setupWidgetViews(RemoteViews remoteViews) {
        if (isGranted()) {
            if (isSupportRemoteCollectionItem()) {
                setRemoteCollectionItems(remoteViews);
            } else {
                setRemoteAdapter(remoteViews);
            }
            remoteViews.setTextViewText(R.id.widget_title_app_timer, ScreenTimeDataUtil
                    .createText(getContext(), getContext().getString(R.string.main_menu_app_timers), isShadow()));
        } else {
            // Clearing the list here makes the later no-item check and the click count see zero
            // timers while access is missing.
            appTimerList.clear();
            remoteViews.setTextViewText(R.id.widget_no_access_title, ScreenTimeDataUtil
                    .createText(getContext(), getContext().getString(R.string.parental_wellbeing_app_name), isShadow()));
            remoteViews.setTextViewText(R.id.widget_no_access_content, ScreenTimeDataUtil
                    .createText(getContext(), getContext().getString(R.string.widget_message_usage_data_on), isShadow()));
            remoteViews.setTextViewText(R.id.widget_no_access_last_updated, ScreenTimeDataUtil
                    .createText(getContext(), ScreenTimeDataUtil.getLastUpdatedText(getContext()), isShadow()));
        }
    }

    private boolean isSupportRemoteCollectionItem() {
        // RemoteCollectionItems is only available from API 31 (S).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    private void setRemoteAdapter(RemoteViews remoteViews) {
        Intent intent = new Intent(getContext(), DwWidgetAppTimerRemoteViewsService.class);
        intent.putExtra("appWidgetId", getWidgetId());
        // Intent equality ignores extras, so putting the intent's own URI in its data makes each
        // widget id a distinct intent and keeps widgets from sharing one adapter.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.widget_app_timer_list_view, intent);
    }

    private void setRemoteCollectionItems(RemoteViews remoteViews) {
        b.n();
        RemoteViews.RemoteCollectionItems.Builder builder = b.k();
        // Positions start at 0 and rise by one per timer. Each row is rendered with the current
        // ResStrategy and shadow flag.
        int index = 0;
        for (Object next : appTimerList) {
            int idx = index + 1;
            b.u(builder, index, AppTimerRemoteListView.INSTANCE
                    .getRemoteView(getContext(), (AppTimerEntity) next, getResStrategy(), isShadow()));
            index = idx;
        }
        b.w(remoteViews, b.l(builder).build());
    }

    private void setNoItemVisibility(RemoteViews remoteViews) {
        // The no-timers message shows only when access is granted and the list is empty. For
        // example, access granted with 0 timers shows the message and hides the list, while no
        // access hides the message.
        if (!isGranted() || !appTimerList.isEmpty()) {
            remoteViews.setViewVisibility(R.id.widget_app_timer_no_item, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_app_timer_list_view, View.VISIBLE);
            return;
        }
        remoteViews.setViewVisibility(R.id.widget_app_timer_no_item, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_app_timer_list_view, View.GONE);

        remoteViews.setTextViewText(R.id.widget_app_timer_no_item, ScreenTimeDataUtil
                .createText(getContext(), getContext().getString(R.string.widget_no_app_timers), isShadow()));
    }

    private void initWidgetSetup(RemoteViews remoteViews) {
        // setupWidgetViews must run before setupPendingIntent and setNoItemVisibility, because it
        // may clear the list that those two steps read.
        setupWidgetSettings(remoteViews);
        setupWidgetViews(remoteViews);
        setupRefreshPendingIntent(remoteViews);
        viewCleanProgress(remoteViews);
        setupPendingIntent(remoteViews);
        setNoItemVisibility(remoteViews);
    }

    @Override
    public RemoteViews getPortraitRemoteView() {
        // The layout is chosen again on every call, so a change in access switches layouts on the
        // next redraw. Landscape repeats the same setup.
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), (int) (isGranted() ? R.layout.widget_app_timer_layout
                : R.layout.widget_no_access_layout));
        initWidgetSetup(remoteViews);
        return remoteViews;
    }

    @Override
    public RemoteViews getLandscapeRemoteView() {
        RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), (int) (isGranted() ? R.layout.widget_app_timer_layout_land
                : R.layout.widget_no_access_layout_land));
        initWidgetSetup(remoteViews);
        return remoteViews;
    }

    @Override
    public int getWidgetType() {
        return this.widgetType;
    }

    @Override
    public ComponentName getWidgetComponentName() {
        return this.widgetComponentName;
    }

    @Override
    public void onCompleteAppTimerAction(ArrayList<AppTimerEntity> appTimerList) {
        // The log shows null when the callback receives null.
        Logger.d(this.tag, "onCompleteAppTimerAction " + (appTimerList == null ? null : ((Integer) appTimerList.size())));
        // A fresh list is filled instead of keeping the argument, so later clears here never touch
        // the caller's list. A null argument leaves the list empty.
        this.appTimerList = new ArrayList<>();
        if (appTimerList != null) {
            this.appTimerList.addAll(appTimerList);
        }

        // Below API 31 the list is served by a RemoteViewsService and has to be told to reload
        if (!isSupportRemoteCollectionItem()) {
            AppWidgetManager awm = AppWidgetManager.getInstance(getContext());
            awm.notifyAppWidgetViewDataChanged(awm.getAppWidgetIds(getWidgetComponentName()),
                    R.id.widget_app_timer_list_view);
        }

        // The super call redraws without starting another load.
        super.updateAppWidget(false);
    }

    @Override
    public void setWidgetData(ScreenTimeData screenTimeData) {
    }

    /**
     * This empties the list and redraws without loading. With access granted, the widget then
     * shows the no-timers message.
     */
    public final void syncAppTimerListEmpty() {
        this.appTimerList.clear();
        super.updateAppWidget(false);
    }
}
