package app.di4;

import app.about.AboutInjector;
import app.activity.ActivityListInjector;
import app.activity.ActivityScreenInjector;
import app.apptimer.dialog.AccountRepository;
import app.apptimer2.DataHolder;
import app.category.CategoryInjector;
import app.collect.CollectChecks;
import app.collect.map.MapBuilder;
import app.dashboard.main.DashboardInjector;
import repository.AppTimerRepository;
import repository.DeviceRepository;
import repository.PkgRepository;
import repository.UsageEventRepository;
import app.forest.util2.CardLayoutChangeListener;
import app.forest.util2.ChartAxisMode;
import app.forest.util2.ChartGroup;
import app.forest.util2.WeeklyChartAdapter;
import app.goal.calendar.GoalCalendarInjector;
import app.history.HistoryInjector;
import app.home2.HomeInjector;
import app.inject.managers.FragmentComponentAccess;
import app.inject.managers.ViewComponentAccess;
import app.inject.provider.ClassKeyMap;
import app.limit.LimitInjector;
import app.main.MainInjector;
import app.memory.ConcurrencyGate;
import app.parental.ParentalControlInjector;
import app.parental.ParentalInjector;
import app.parental.ParentalSetupInjector;
import app.service.ServiceHub;
import app.settings.SettingsDetailInjector;
import app.settings.SettingsInjector;
import app.settings.SettingsListInjector;
import app.settings.SettingsResetInjector;
import app.summary.preload.PreloadInjector;
import app.testmenu.TestMenuInjector;
import app.testmenu.TestMenuListInjector;
import app.timer.list.GlanceStateDefinition;
import app.util2.ComponentMarker;
import app.viewmodel.ActivityViewModelAccess;
import app.weeklyreport.WeeklyReportInjector;

import appdetail.AppDetailActivityInjector;

import ui.monitor.MonitorAlertInjector;
import ui.monitor.MonitorDetailInjector;
import ui.monitor.MonitorHistoryInjector;
import ui.monitor.MonitorInjector;
import ui.monitor.MonitorListInjector;
import ui.monitor.MonitorSettingsInjector;

import java.util.Map;

/**
 * All of these interfaces are served by this one object. It also builds the view-model factory and
 * the data-provider hub from the app and scoped components.
 */
public final class ApplicationComponentImpl implements ChartGroup, CardLayoutChangeListener, ChartAxisMode, WeeklyChartAdapter, AccountRepository, GlanceStateDefinition, MonitorInjector, MonitorListInjector, MonitorDetailInjector, MonitorSettingsInjector, MonitorAlertInjector, MonitorHistoryInjector, GoalCalendarInjector, HomeInjector, CategoryInjector, SettingsInjector, SettingsListInjector, SettingsDetailInjector, SettingsResetInjector, AboutInjector, LimitInjector, ParentalInjector, ParentalSetupInjector, ParentalControlInjector, TestMenuInjector, TestMenuListInjector, PreloadInjector, AppDetailActivityInjector, DashboardInjector, WeeklyReportInjector, MainInjector, ActivityScreenInjector, ActivityListInjector, HistoryInjector, ActivityViewModelAccess, FragmentComponentAccess, ViewComponentAccess, ComponentMarker {
    public final ApplicationComponentImpl self = this;
    public final AppComponent appComponent;
    public final ScopedComponentImpl scopedComponent;

    public ApplicationComponentImpl(AppComponent appComponent, ScopedComponentImpl scopedComponentImpl) {
        this.appComponent = appComponent;
        this.scopedComponent = scopedComponentImpl;
    }

    /**
     * Returns a new gate on every call, with a fresh key map and DataHolder; nothing here is
     * cached.
     */
    public final ConcurrencyGate getHiltViewModelFactory() {
        // The expected size of 30 matches the thirty puts below. Change the count, the array
        // length and the checked value together.
        CollectChecks.checkNonNegative(30, "expectedSize");
        MapBuilder builderWithExpectedSize = new MapBuilder();
        // The builder's storage is set up by hand: an empty array of the expected length, with
        // size starting at zero.
        builderWithExpectedSize.entries = new Map.Entry[30];
        builderWithExpectedSize.size = 0;
        builderWithExpectedSize.put("A8.d", true);
        builderWithExpectedSize.put("H8.b", true);
        builderWithExpectedSize.put("H8.s", true);
        builderWithExpectedSize.put("B8.g", true);
        builderWithExpectedSize.put("B8.m", true);
        builderWithExpectedSize.put("B8.o", true);
        builderWithExpectedSize.put("G8.b", true);
        builderWithExpectedSize.put("A8.g", true);
        builderWithExpectedSize.put("H8.I", true);
        builderWithExpectedSize.put("C8.b", true);
        builderWithExpectedSize.put("C8.e", true);
        builderWithExpectedSize.put("E8.d", true);
        builderWithExpectedSize.put("B8.t", true);
        builderWithExpectedSize.put("E8.i", true);
        builderWithExpectedSize.put("H8.L", true);
        builderWithExpectedSize.put("F8.w", true);
        builderWithExpectedSize.put("z8.g", true);
        builderWithExpectedSize.put("G8.h", true);
        builderWithExpectedSize.put("G8.i", true);
        builderWithExpectedSize.put("z8.h", true);
        builderWithExpectedSize.put("G8.k", true);
        builderWithExpectedSize.put("z8.j", true);
        builderWithExpectedSize.put("G8.n", true);
        builderWithExpectedSize.put("G8.q", true);
        builderWithExpectedSize.put("G8.t", true);
        builderWithExpectedSize.put("C8.k", true);
        builderWithExpectedSize.put("C8.l", true);
        builderWithExpectedSize.put("K8.g", true);
        builderWithExpectedSize.put("a9.r", true);
        builderWithExpectedSize.put("Z8.l", true);
        // The keys are plain strings, each mapped to true. The DataHolder is bound to the same app
        // and scoped components this object holds.
        return new ConcurrencyGate(new ClassKeyMap(builderWithExpectedSize.build()), new DataHolder(24, this.appComponent, this.scopedComponent));
    }

    /**
     * Each of the four repositories is fetched from its provider on every call. ServiceHub takes
     * them positionally: timers, device, package, usage events.
     */
    public final ServiceHub createDataProviders() {
        DeviceRepository deviceRepository = (DeviceRepository) this.appComponent.deviceRepositoryProvider.get();
        UsageEventRepository usageEventRepository = (UsageEventRepository) this.appComponent.usageEventRepositoryProvider.get();
        AppTimerRepository appTimerRepository = (AppTimerRepository) this.appComponent.appTimerRepositoryProvider.get();
        PkgRepository pkgRepository = (PkgRepository) this.appComponent.pkgRepositoryProvider.get();
        return new ServiceHub(appTimerRepository, deviceRepository, pkgRepository, usageEventRepository);
    }
}
