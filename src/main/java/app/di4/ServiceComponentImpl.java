/*
 * Service-level component that keeps only the AppComponent it was built with. It implements the
 * timer, warning, widget update, SmpFcmServiceInjector and job service injector interfaces along
 * with several serviceentry interfaces, and declares no methods of its own. A service that casts
 * its generated component to one of these interfaces receives this object.
 */
package app.di4;

import app.service.timer.TimerAlarmInjector;
import app.service.timer.TimerInjector;
import app.service.timer.TimerResetInjector;
import app.service.timer.WarningNotificationServiceComponent;
import app.service.timer.WarningPopupControlServiceComponent;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import widget.update.WidgetUpdateInjector;

import serviceentry.ChartValueMode;
import serviceentry.InsightView;
import serviceentry.JobServiceInjector;
import serviceentry.MostUsedAppsView;
import serviceentry.PeakTimeChartView;
import serviceentry.SmpFcmServiceInjector;
import serviceentry.SubheaderViewFactory;

public final class ServiceComponentImpl implements TimerInjector, TimerAlarmInjector, TimerResetInjector, WarningNotificationServiceComponent, WarningPopupControlServiceComponent, WidgetUpdateInjector, MostUsedAppsView, PeakTimeChartView, ChartValueMode, SmpFcmServiceInjector, SubheaderViewFactory, InsightView, JobServiceInjector, ServiceComponent, GeneratedComponent {
    public final AppComponent appComponent;

    public ServiceComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
