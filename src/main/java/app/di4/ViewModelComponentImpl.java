package app.di4;

import ui.monitor.MonitorFragmentInjector;

import app.goal.calendar.GoalCalendarFragmentInjector;

import app.home2.HomeCardInjector;
import app.home2.HomeChartInjector;
import app.home2.HomeFragmentInjector;
import app.home2.HomeListInjector;
import app.home2.HomeSummaryInjector;

import app.fragment.BaseFragmentInjector;

import screentime.ui.ScreenTimeFragmentInjector;

import app.settings.SettingsFragmentInjector;
import app.settings.SettingsPreferenceInjector;

import app.about.AboutFragmentInjector;

import app.parental.ParentalFragmentInjector;
import app.parental.ParentalSettingsInjector;

import app.testmenu.TestMenuFragmentInjector;

import app.summary.preload.PreloadFragmentInjector;

import appdetail.AppDetailFragmentInjector;
import appdetail.BaseUsageFragmentInjector;

import app.dashboard.main.DashboardCardInjector;
import app.dashboard.main.DashboardFragmentInjector;

import app.weeklyreport.WeeklyReportFragmentInjector;

import app.activity.ActivityDetailInjector;
import app.activity.ActivityFragmentInjector;

import app.history.HistoryFragmentInjector;

import app.viewmodel.FragmentViewModelAccess;

import app.util2.ComponentMarker;

/**
 * This concrete final class declares no methods, so none of these injector interfaces has an
 * abstract method left to implement. One instance serves every listed fragment and view-model
 * access point.
 */
public final class ViewModelComponentImpl implements MonitorFragmentInjector, GoalCalendarFragmentInjector, HomeFragmentInjector, HomeCardInjector, HomeChartInjector, HomeListInjector, HomeSummaryInjector, BaseFragmentInjector, ScreenTimeFragmentInjector, SettingsFragmentInjector, SettingsPreferenceInjector, AboutFragmentInjector, ParentalFragmentInjector, ParentalSettingsInjector, TestMenuFragmentInjector, PreloadFragmentInjector, BaseUsageFragmentInjector, AppDetailFragmentInjector, DashboardFragmentInjector, DashboardCardInjector, WeeklyReportFragmentInjector, ActivityFragmentInjector, ActivityDetailInjector, HistoryFragmentInjector, FragmentViewModelAccess, ComponentMarker {
    public final AppComponent appComponent;
    public final ApplicationComponentImpl applicationComponent;

    /**
     * Only the app and application components are kept. Other components reach bindings through
     * them.
     */
    public ViewModelComponentImpl(AppComponent appComponent, ScopedComponentImpl scopedComponent, ApplicationComponentImpl applicationComponent) {
        this.appComponent = appComponent;
        this.applicationComponent = applicationComponent;
    }
}
