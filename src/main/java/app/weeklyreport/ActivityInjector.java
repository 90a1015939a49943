/*
 * Performs member injection for an AppCompatActivity once its context is available, with classId
 * choosing which of 29 activity types (cases 0 to 28) the target is cast to. Each of those cases
 * raises the activity's injected flag once, asks the activity for its generated component and
 * casts that component to the type the case expects; cases 4 and 13 also copy values out of the
 * application component into the activity. Any other classId skips injection and runs AppCompat's
 * delegate setup from the restored state. The Context passed to the callback is not read; only the
 * target captured at construction is used.
 */
package app.weeklyreport;

import android.content.Context;

import app.forest.util2.AppTimerPickerComponent;
import app.forest.util2.AppTimerSetAlarmComponent;
import app.forest.util2.AppTimerSetComponent;
import app.forest.util2.AppTimerSplashFragmentComponent;

import app.apptimer.dialog.HiltActivityBase;
import app.apptimer.dialog.SuspendComponent;
import app.timer.list.AppTimerListComponent;
import app.di4.ApplicationComponentImpl;
import app.di4.AppComponent;
import app.home2.DefaultComponent;
import app.goal.calendar.GoalActivityComponent;
import app.activity.WidgetAppTimerSelectComponent;
import app.activity.WidgetAppTimerSettingComponent;
import app.restriction.RestrictionComponent;
import app.settings.ManageStorageComponent;
import app.settings.PrivacyNoticeComponent;
import app.settings.SettingComponent;
import app.settings.TestVolumeMonitorComponent;
import app.parental.ParentalControlConfirmComponent;
import app.parental.PasswordBackUpComponent;
import app.parental.PasswordSettingsComponent;
import about.AboutComponent;
import androidx.activity.contextaware.OnContextAvailableListener;
import exclude.ExcludePickerComponent;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;
import launcher.WidgetLauncherActivityComponent;
import screentime.WidgetScreenTimeComponent;
import ui.monitor.DrivingConfirmComponent;
import ui.monitor.ZenraTiaComponent;
import ui.monitor.DrivingPickerComponent;
import ui.monitor.ThemedBaseActivity;
import ui.monitor.VolumeMonitorComponent;
import ui.monitor.VolumeMonitorSettingComponent;
import ui.monitor.WalkingMonitorComponent;

import com.samsung.android.forest.ui.apptimer.settimer.AppTimerAppPickerActivity;
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSetActivity;
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSetAlarmActivity;
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSplashActivity;
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity;
import com.samsung.android.forest.ui.apptimer.timerlist.AppTimerListActivity;
import com.samsung.android.forest.ui.tornetix.DrivingAppConfirmActivity;
import com.samsung.android.forest.ui.tornetix.DrivingAppPickerActivity;
import com.samsung.android.forest.ui.tornetix.ZenraTiaActivity;
import com.samsung.android.forest.ui.tornetix.VolumeMonitorActivity;
import com.samsung.android.forest.ui.tornetix.VolumeMonitorSettingActivity;
import com.samsung.android.forest.ui.tornetix.WalkingMonitorActivity;
import com.samsung.android.forest.ui.goal.GoalActivity;
import com.samsung.android.forest.ui.home.DefaultActivity;
import com.samsung.android.forest.ui.restriction.RestrictionActivity;
import com.samsung.android.forest.ui.settings.ManageStorageActivity;
import com.samsung.android.forest.ui.settings.PrivacyNoticeActivity;
import com.samsung.android.forest.ui.settings.SettingActivity;
import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity;
import com.samsung.android.forest.ui.settings.about.AboutActivity;
import com.samsung.android.forest.ui.settings.exclude.ExcludeAppPickerActivity;
import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity;
import com.samsung.android.forest.ui.settings.password.PasswordBackUpActivity;
import com.samsung.android.forest.ui.settings.password.PasswordSettingsActivity;
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity;
import com.samsung.android.forest.widget.WidgetLauncherActivity;
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSelectActivity;
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSettingActivity;
import com.samsung.android.forest.widget.setting.screentime.WidgetScreenTimeSettingActivity;

public final class ActivityInjector implements OnContextAvailableListener {
   // Selects which activity type the target is injected as.
   public final int classId;
   /**
    * Cast to the concrete type chosen by classId, so a target and id that do not match throw
    * ClassCastException on the first callback.
    */
   public final AppCompatActivity target;

   /**
    * Only stores both values; all work happens in onContextAvailable.
    */
   public ActivityInjector(AppCompatActivity target, int classId) {
      this.classId = classId;
      this.target = target;
   }

   @Override
   public final void onContextAvailable(Context host) {
      int classId = this.classId;
      AppCompatActivity target = this.target;
      // Negative ids and ids above 28 reach default, not a no-op.
      switch(classId) {
      case 0: {
         // The cast runs before the flag is read, so a wrong target type throws before any state
         // changes.
         WeeklyReportActivity activity = (WeeklyReportActivity)target;
         // One-time guard per instance: a repeated callback finds the flag true and returns at
         // once.
         if (!activity.injected) {
            // The flag is raised before the component lookup. That lookup only casts the component
            // and calls getClass on it, which throws ClassCastException on a wrong type or
            // NullPointerException on null; no activity fields are assigned in this case.
            activity.injected = true;
            ((WeeklyReportFragmentComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 1: {
         // Same one-time guard as case 0; here the component must be an AppTimerPickerComponent or
         // the first callback throws.
         AppTimerAppPickerActivity activity = (AppTimerAppPickerActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((AppTimerPickerComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 2: {
         // Same guard; the component is checked against AppTimerSetComponent and nothing is
         // assigned.
         AppTimerSetActivity activity = (AppTimerSetActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((AppTimerSetComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 3: {
         // Same guard; checked against AppTimerSetAlarmComponent.
         AppTimerSetAlarmActivity activity = (AppTimerSetAlarmActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((AppTimerSetAlarmComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 4: {
         // Unlike the cases around it, this case copies a value into the activity.
         AppTimerSplashActivity activity = (AppTimerSplashActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            // The activity component must pass both the AppTimerSplashFragmentComponent and the
            // AppComponent casts; the value from getCachedState on its application component is
            // then stored on the activity.
            activity.cachedState = ((AppComponent)(AppTimerSplashFragmentComponent)activity.generatedComponent()).applicationComponent.getCachedState();
         }
         return;
      }
      case 5: {
         // The variable is typed as HiltActivityBase, but the cast still requires an
         // AppTimerSuspendActivity; the flag read and set is the one reached through
         // HiltActivityBase.
         HiltActivityBase activity = (AppTimerSuspendActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((SuspendComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 6: {
         // Same guard; the component must be an AppTimerListComponent.
         AppTimerListActivity activity = (AppTimerListActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((AppTimerListComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 7: {
         // Same guard; the component is checked against DrivingConfirmComponent.
         DrivingAppConfirmActivity activity = (DrivingAppConfirmActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((DrivingConfirmComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 8: {
         // Same guard; the component is checked against DrivingPickerComponent.
         DrivingAppPickerActivity activity = (DrivingAppPickerActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((DrivingPickerComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 9: {
         // Same guard; the component is checked against ZenraTiaComponent.
         ZenraTiaActivity activity = (ZenraTiaActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((ZenraTiaComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 10: {
         // Typed as ThemedBaseActivity while the cast demands VolumeMonitorActivity; the flag used
         // is the one ThemedBaseActivity exposes.
         ThemedBaseActivity activity = (VolumeMonitorActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((VolumeMonitorComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 11: {
         // Same guard; the component is checked against VolumeMonitorSettingComponent.
         VolumeMonitorSettingActivity activity = (VolumeMonitorSettingActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((VolumeMonitorSettingComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 12: {
         // Same guard; the component is checked against WalkingMonitorComponent.
         WalkingMonitorActivity activity = (WalkingMonitorActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((WalkingMonitorComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 13: {
         // Along with case 4, one of the two cases that assign fields on the activity.
         WidgetLauncherActivity activity = (WidgetLauncherActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            // One application-component lookup feeds both assignments below, so both values come
            // from the same component instance.
            ApplicationComponentImpl component = ((AppComponent)(WidgetLauncherActivityComponent)activity.generatedComponent()).applicationComponent;
            activity.metricsStore = component.getMetricsStore();
            // The second field is filled from getRateLimitStore on that same component.
            activity.isEnabledInternalFeaturesUseCase = component.getRateLimitStore();
         }
         return;
      }
      case 14: {
         // Same guard; the component is checked against GoalActivityComponent.
         GoalActivity activity = (GoalActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((GoalActivityComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 15: {
         // Same guard; the component is checked against DefaultComponent.
         DefaultActivity activity = (DefaultActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((DefaultComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 16: {
         // Same guard; the component is checked against WidgetAppTimerSelectComponent.
         WidgetAppTimerSelectActivity activity = (WidgetAppTimerSelectActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((WidgetAppTimerSelectComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 17: {
         // Same guard; the component is checked against WidgetAppTimerSettingComponent.
         WidgetAppTimerSettingActivity activity = (WidgetAppTimerSettingActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((WidgetAppTimerSettingComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 18: {
         // Same guard; the component is checked against WidgetScreenTimeComponent.
         WidgetScreenTimeSettingActivity activity = (WidgetScreenTimeSettingActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((WidgetScreenTimeComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 19: {
         // Same guard; the component is checked against RestrictionComponent.
         RestrictionActivity activity = (RestrictionActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((RestrictionComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 20: {
         // Same guard; the component is checked against ManageStorageComponent.
         ManageStorageActivity activity = (ManageStorageActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((ManageStorageComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 21: {
         // Same guard; the component is checked against PrivacyNoticeComponent.
         PrivacyNoticeActivity activity = (PrivacyNoticeActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((PrivacyNoticeComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 22: {
         // Same guard; the component is checked against SettingComponent.
         SettingActivity activity = (SettingActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((SettingComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 23: {
         // Same guard; the component is checked against TestVolumeMonitorComponent.
         TestVolumeMonitorActivity activity = (TestVolumeMonitorActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((TestVolumeMonitorComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 24: {
         // Typed as ThemedBaseActivity like case 10; the cast still requires an AboutActivity, and
         // the component must be an AboutComponent.
         ThemedBaseActivity activity = (AboutActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((AboutComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 25: {
         // Same guard; the component is checked against ExcludePickerComponent.
         ExcludeAppPickerActivity activity = (ExcludeAppPickerActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((ExcludePickerComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 26: {
         // Same guard; the component is checked against ParentalControlConfirmComponent.
         ParentalControlConfirmActivity activity = (ParentalControlConfirmActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((ParentalControlConfirmComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 27: {
         // Same guard; the component is checked against PasswordBackUpComponent.
         PasswordBackUpActivity activity = (PasswordBackUpActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((PasswordBackUpComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      case 28: {
         // Same guard, for the last numbered case; the component is checked against
         // PasswordSettingsComponent.
         PasswordSettingsActivity activity = (PasswordSettingsActivity)target;
         if (!activity.injected) {
            activity.injected = true;
            ((PasswordSettingsComponent)activity.generatedComponent()).getClass();
         }
         return;
      }
      default: {
         // Works for any AppCompatActivity because no cast is made. It mirrors the setup
         // AppCompatActivity runs from its own context-available listener.
         AppCompatActivity activity = target;
         AppCompatDelegate delegate = activity.getDelegate();
         // The view factory is installed before the delegate's onCreate, the same order
         // AppCompatActivity uses.
         delegate.installViewFactory();
         // consumeRestoredStateForKey returns the Bundle saved under this key and removes it from
         // the registry, so a second read yields null. On a fresh start with nothing saved it is
         // also null, and onCreate then receives null.
         android.os.Bundle state = activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
         delegate.onCreate(state);
         return;
      }
      }
   }
}
