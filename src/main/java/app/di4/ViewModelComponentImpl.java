/*
 * Fragment-level component: it implements FragmentComponent, the screens' fragment injector
 * interfaces, Hilt's FragmentEntryPoint and the view-with-fragment builder entry point. It keeps
 * the AppComponent and its parent ApplicationComponentImpl. View model factory requests are
 * forwarded to that parent, so a fragment and its activity use one list of Hilt view model names.
 * Views inside the fragment get a ViewComponentBuilderImpl.
 */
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

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

public final class ViewModelComponentImpl implements MonitorFragmentInjector, GoalCalendarFragmentInjector, HomeFragmentInjector, HomeCardInjector, HomeChartInjector, HomeListInjector, HomeSummaryInjector, BaseFragmentInjector, ScreenTimeFragmentInjector, SettingsFragmentInjector, SettingsPreferenceInjector, AboutFragmentInjector, ParentalFragmentInjector, ParentalSettingsInjector, TestMenuFragmentInjector, PreloadFragmentInjector, BaseUsageFragmentInjector, AppDetailFragmentInjector, DashboardFragmentInjector, DashboardCardInjector, WeeklyReportFragmentInjector, ActivityFragmentInjector, ActivityDetailInjector, HistoryFragmentInjector, FragmentComponent, FragmentEntryPoint, ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    public final AppComponent appComponent;
    /**
     * Parent activity component; its getHiltInternalFactoryFactory answers this component's view
     * model factory requests.
     */
    public final ApplicationComponentImpl applicationComponent;

    /**
     * Parameter order is app, scoped, then activity component, the same order in which
     * ApplicationComponentImpl hands them to FragmentComponentBuilderImpl.
     */
    public ViewModelComponentImpl(AppComponent appComponent, ScopedComponentImpl scopedComponent, ApplicationComponentImpl applicationComponent) {
        this.appComponent = appComponent;
        this.applicationComponent = applicationComponent;
    }

    /** A fragment's view models come from the factory of its activity's component. */
    @Override
    public InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The parent builds a new factory on every call, so each request here also yields a new
        // object listing the same view model names.
        return applicationComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Same builder class, also made without arguments, that ApplicationComponentImpl returns
        // for plain views.
        return new ViewComponentBuilderImpl();
    }
}
