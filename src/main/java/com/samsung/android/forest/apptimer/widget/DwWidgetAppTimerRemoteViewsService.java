/*
 * Supplies the app timer widget's list views by building a DwWidgetAppTimerViewFactory from the
 * application context and each request's intent, after a not-null check on that intent.
 */
package com.samsung.android.forest.apptimer.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import analytics.Analytics;

public final class DwWidgetAppTimerRemoteViewsService extends RemoteViewsService {
    @Override // android.widget.RemoteViewsService
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        Analytics.checkParamNotNull(intent, "intent");
        Context applicationContext = getApplicationContext();
        Analytics.checkValueNotNull(applicationContext, "applicationContext");
        return new DwWidgetAppTimerViewFactory(applicationContext, intent);
    }
}
