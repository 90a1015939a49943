/*
 * Activity-level dependency component that hands out factories and builders for the objects
 * beneath it. It holds the app-wide AppComponent and the retained ScopedComponentImpl it was built
 * with, and passes both unchanged to each child builder it creates. Fragment component builders
 * also receive this object as their parent, while the view model component builder receives only
 * the two shared components. The view model factory is rebuilt on each request from the class
 * names in SwitchingProvider.VIEW_MODELS, and createDataProviders assembles a ServiceHub from four
 * repositories read through AppComponent providers. No method changes state after construction.
 */
package app.di4;

import app.about.AboutInjector;
import app.activity.ActivityListInjector;
import app.activity.ActivityScreenInjector;
import app.category.CategoryInjector;
import app.dashboard.main.DashboardInjector;
import repository.AppTimerRepository;
import repository.DeviceRepository;
import repository.PkgRepository;
import repository.UsageEventRepository;
import app.goal.calendar.GoalCalendarInjector;
import app.history.HistoryInjector;
import app.home2.HomeInjector;
import app.limit.LimitInjector;
import app.main.MainInjector;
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
import app.weeklyreport.WeeklyReportInjector;

import appdetail.AppDetailActivityInjector;

import ui.monitor.MonitorAlertInjector;
import ui.monitor.MonitorDetailInjector;
import ui.monitor.MonitorHistoryInjector;
import ui.monitor.MonitorInjector;
import ui.monitor.MonitorListInjector;
import ui.monitor.MonitorSettingsInjector;

import app.forest.util2.AppTimerPickerComponent;
import app.forest.util2.AppTimerSetAlarmComponent;
import app.forest.util2.AppTimerSetComponent;
import app.forest.util2.AppTimerSplashFragmentComponent;
import app.apptimer.dialog.SuspendComponent;
import app.timer.list.AppTimerListComponent;
import app.restriction.RestrictionComponent;
import ui.monitor.DrivingConfirmComponent;
import ui.monitor.ZenraTiaComponent;
import ui.monitor.DrivingPickerComponent;
import ui.monitor.VolumeMonitorComponent;
import ui.monitor.VolumeMonitorSettingComponent;
import ui.monitor.WalkingMonitorComponent;
import app.settings.ManageStorageComponent;
import app.settings.PrivacyNoticeComponent;
import app.settings.SettingComponent;
import app.settings.TestVolumeMonitorComponent;
import app.parental.ParentalControlConfirmComponent;
import app.parental.PasswordBackUpComponent;
import app.parental.PasswordSettingsComponent;
import about.AboutComponent;
import screentime.WidgetScreenTimeComponent;
import app.home2.DefaultComponent;
import app.goal.calendar.GoalActivityComponent;
import app.activity.WidgetAppTimerSelectComponent;
import app.activity.WidgetAppTimerSettingComponent;
import app.weeklyreport.WeeklyReportFragmentComponent;
import exclude.ExcludePickerComponent;
import launcher.WidgetLauncherActivityComponent;
import allsummarylist.AllSummaryListInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

/**
 * An object obtained as a generated component can be cast to any of these interfaces, so dropping
 * one from this list makes any such cast fail at run time.
 */
public final class ApplicationComponentImpl implements MonitorInjector, MonitorListInjector, MonitorDetailInjector, MonitorSettingsInjector, MonitorAlertInjector, MonitorHistoryInjector, GoalCalendarInjector, HomeInjector, CategoryInjector, SettingsInjector, SettingsListInjector, SettingsDetailInjector, SettingsResetInjector, AboutInjector, LimitInjector, ParentalInjector, ParentalSetupInjector, ParentalControlInjector, TestMenuInjector, TestMenuListInjector, PreloadInjector, AppDetailActivityInjector, DashboardInjector, WeeklyReportInjector, MainInjector, ActivityScreenInjector, ActivityListInjector, HistoryInjector, AllSummaryListInjector, AppTimerPickerComponent, AppTimerSetAlarmComponent, AppTimerSetComponent, AppTimerSplashFragmentComponent, SuspendComponent, AppTimerListComponent, RestrictionComponent, DrivingConfirmComponent, ZenraTiaComponent, DrivingPickerComponent, VolumeMonitorComponent, VolumeMonitorSettingComponent, WalkingMonitorComponent, ManageStorageComponent, PrivacyNoticeComponent, SettingComponent, TestVolumeMonitorComponent, ParentalControlConfirmComponent, PasswordBackUpComponent, PasswordSettingsComponent, AboutComponent, WidgetScreenTimeComponent, DefaultComponent, GoalActivityComponent, WidgetAppTimerSelectComponent, WidgetAppTimerSettingComponent, WeeklyReportFragmentComponent, ExcludePickerComponent, WidgetLauncherActivityComponent, ActivityComponent, ActivityEntryPoint, FragmentComponentBuilderEntryPoint, ViewComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Always the same reference as this; fragmentComponentBuilder hands it to child builders as
     * their parent.
     */
    public final ApplicationComponentImpl self = this;
    /**
     * Shared with every child builder, and the only source of the repositories that
     * createDataProviders reads.
     */
    public final AppComponent appComponent;
    public final ScopedComponentImpl scopedComponent;

    /**
     * Stores both components as given; neither is checked for null, so a null here only surfaces
     * when a builder or provider later uses it.
     */
    public ApplicationComponentImpl(AppComponent appComponent, ScopedComponentImpl scopedComponentImpl) {
        this.appComponent = appComponent;
        this.scopedComponent = scopedComponentImpl;
    }

    /**
     * Each call allocates a new key map and a new ViewModelComponentBuilderImpl; nothing is cached
     * between calls.
     */
    public final InternalFactoryFactory getHiltViewModelFactory() {
        // The keys are the names of the view models SwitchingProvider binds, each mapped to true.
        MapBuilder<String, Boolean> builderWithExpectedSize = MapBuilder.newMapBuilder(SwitchingProvider.VIEW_MODELS.length);
        // One put per class, in array order, so an empty array yields an empty map.
        for (Class<?> viewModelClass : SwitchingProvider.VIEW_MODELS) {
            builderWithExpectedSize.put(viewModelClass.getName(), true);
        }
        // The builder is bound to the same app and scoped components this object holds.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(builderWithExpectedSize.build()), new ViewModelComponentBuilderImpl(this.appComponent, this.scopedComponent));
    }

    /**
     * Reads each of the four repositories through its AppComponent provider on every call and
     * returns a new ServiceHub; whether the repositories themselves are shared depends on how
     * those providers are scoped.
     */
    public final ServiceHub createDataProviders() {
        DeviceRepository deviceRepository = (DeviceRepository) this.appComponent.deviceRepositoryProvider.get();
        UsageEventRepository usageEventRepository = (UsageEventRepository) this.appComponent.usageEventRepositoryProvider.get();
        AppTimerRepository appTimerRepository = (AppTimerRepository) this.appComponent.appTimerRepositoryProvider.get();
        PkgRepository pkgRepository = (PkgRepository) this.appComponent.pkgRepositoryProvider.get();
        // Arguments follow ServiceHub's parameter order (app timer, device, package, usage event),
        // not the order in which the repositories were read above.
        return new ServiceHub(appTimerRepository, deviceRepository, pkgRepository, usageEventRepository);
    }

    @Override
    public InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to getHiltViewModelFactory, so Hilt also gets a freshly built factory on each
        // call.
        return getHiltViewModelFactory();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragment components built from this builder keep this activity component as their
        // parent.
        return new FragmentComponentBuilderImpl(appComponent, scopedComponent, self);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Built with no arguments, so none of this component's state is passed to views created
        // through it.
        return new ViewComponentBuilderImpl();
    }
}
