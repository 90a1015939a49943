/*
 * Supplies the list rows that DwWidgetAppTimerView attaches through a RemoteViewsService below API
 * 31. Each onDataSetChanged reloads this widget's display setting to pick a ResStrategy and shadow
 * flag. It then asks AppTimerManager for the timers and waits until onCompleteAppTimerAction fills
 * appTimerEntityList and opens the ConditionVariable, and getCount and getViewAt read that list
 * afterwards. onCreate must run before onDataSetChanged because it creates the manager.
 */
package com.samsung.android.forest.apptimer.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.ConditionVariable;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import b1.AppTimerEntity;

import b2.AppTimerCallback;
import b2.AppTimerManager;

import com.samsung.android.forest.R;
import com.samsung.android.forest.apptimer.widget.view.AppTimerRemoteListView;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import java.util.ArrayList;

import l1.WidgetSettingArgument;

import l2.Logger;

import s.FocusIntents;

import x1.WidgetSettingRepository;

import z3.CustomResStrategy;
import z3.DefaultResStrategy;
import z3.ResStrategy;

public final class DwWidgetAppTimerViewFactory implements RemoteViewsService.RemoteViewsFactory, AppTimerCallback {
    private final Context context;
    private final String tag = "DwWidgetAppTimerViewFactory";
    private ArrayList<AppTimerEntity> appTimerEntityList;
    private AppTimerManager appTimerManager;
    private int widgetId;
    private RemoteViews listViewWidget;
    /**
     * Closed at the start of each reload and opened by the callback, so onDataSetChanged cannot
     * return before the new list is in place.
     */
    private final ConditionVariable getViewAtAvailable;
    private WidgetSettingArgument widgetSettingArgument;
    private ResStrategy resStrategy;
    private boolean isShadow;

    public DwWidgetAppTimerViewFactory(Context context, Intent intent) {
        this.context = context;
        appTimerEntityList = new ArrayList<>();

        // Defaults to widget id 0 if the extra is missing.
        widgetId = intent.getIntExtra("appWidgetId", 0);
        listViewWidget = new RemoteViews(context.getPackageName(), R.layout.widget_app_timer_item_collection);
        getViewAtAvailable = new ConditionVariable();
    }

    @Override
    public void onCreate() {
        appTimerManager = new AppTimerManager(context);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        Logger.i(tag, "appTimerEntityList size : " + appTimerEntityList.size());
        return appTimerEntityList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Positions beyond the list return null. For example, with 2 timers, position 2 gives
        // null.
        if (appTimerEntityList.isEmpty() || position > appTimerEntityList.size() - 1)
            return null;

        return AppTimerRemoteListView.INSTANCE
                .getRemoteView(context, appTimerEntityList.get(position), resStrategy, isShadow);
    }

    @Override
    public RemoteViews getLoadingView() {
        // The item layout inflated in the constructor doubles as the loading placeholder.
        return listViewWidget;
    }

    @Override
    public void onDataSetChanged() {
        Logger.d(tag, "onDataSetChanged");
        // Queries run under this app's identity rather than the calling host's. The finally block
        // restores the caller's identity even if a step throws.
        long token = Binder.clearCallingIdentity();
        try {
            getViewAtAvailable.close();
            updateAppTimerListView();
            appTimerManager.loadAppTimers(this);
        } finally {
            // Wait until onCompleteAppTimerAction has delivered the list
            getViewAtAvailable.block();
            Binder.restoreCallingIdentity(token);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void onCompleteAppTimerAction(ArrayList<AppTimerEntity> appTimerList) {
        Logger.d(this.tag, "factory onCompleteAppTimerAction " + (appTimerList == null ? null : ((Integer) appTimerList.size())));
        appTimerEntityList = new ArrayList<>();
        if (appTimerList != null) {
            appTimerEntityList.addAll(appTimerList);
        }

        // An empty result is announced by broadcast before the waiting reload is released.
        if (appTimerEntityList.isEmpty()) {
            FocusIntents.sendBroadcast(context, "com.samsung.android.forest.widget.SYNC_APP_TIMER_LIST_EMPTY");
        }
        getViewAtAvailable.open();
    }

    public final void updateAppTimerListView() {
        WidgetSettingArgument argument = null;
        WidgetSettingRepository repository = new WidgetSettingRepository(context);
        long settingId = repository.getSettingId(widgetId, "com.samsung.android.forest.widget.DwWidgetAppTimerProvider");
        WidgetSettingArgument settingArgument = repository.getSetting(settingId);
        // A missing stored setting falls back to a default WidgetSettingArgument.
        if (settingArgument != null) {
            argument = settingArgument;
        } else {
            argument = new WidgetSettingArgument();
        }
        widgetSettingArgument = argument;
        // The shadow flag is reset on each reload. Only a non-default setting with colorType 0
        // turns it on, and the default setting uses DefaultResStrategy with no shadow.
        isShadow = false;
        if (!ScreenTimeDataUtil.isDefaultWidgetSetting(context, argument)) {
            resStrategy = new CustomResStrategy(context, widgetSettingArgument.colorType);
            isShadow = widgetSettingArgument.colorType == 0;
        } else {
            resStrategy = new DefaultResStrategy(context);
        }
    }
}
