package app.weeklyreport

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import app.apptimer.dialog.HiltActivityBase
import app.di4.ApplicationComponentImpl
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerAppPickerActivity
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSetActivity
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSetAlarmActivity
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSplashActivity
import com.samsung.android.forest.ui.apptimer.timerlist.AppTimerListActivity
import com.samsung.android.forest.ui.settings.exclude.ExcludeAppPickerActivity
import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity
import com.samsung.android.forest.ui.settings.password.PasswordBackUpActivity
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListActivity
import com.samsung.android.forest.ui.tornetix.DrivingAppConfirmActivity
import com.samsung.android.forest.ui.tornetix.DrivingAppPickerActivity
import com.samsung.android.forest.ui.tornetix.VolumeMonitorSettingActivity
import com.samsung.android.forest.ui.tornetix.WalkingMonitorActivity
import com.samsung.android.forest.ui.tornetix.ZenraTiaActivity
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity
import com.samsung.android.forest.widget.WidgetLauncherActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ui.monitor.ThemedBaseActivity

/**
 * Hilt's injection of the app's activities once their context is available (R8 merged the
 * per-activity listeners into this one class; [classId] is the id each activity passes). It runs
 * once per activity: the activity's component is looked up, and the app timer splash and the widget
 * launcher get the singletons they read from the application component. The merged original is out
 * of the build; it cast each id to one activity type, while this follows the activity's own type.
 */
class ActivityInjector(val target: AppCompatActivity, val classId: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        when (val activity = target) {
            is AppTimerSplashActivity -> if (!activity.injected) {
                activity.injected = true
                activity.cachedState = appComponentOf(activity).appComponent.createUsageStore()
            }
            is WidgetLauncherActivity -> if (!activity.injected) {
                activity.injected = true
                val component = appComponentOf(activity).appComponent
                activity.getAllAppTimersUseCase = component.createMetricsStore()
                activity.isEnabledInternalFeaturesUseCase = component.createRateLimiter()
            }
            is HiltActivityBase -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is WeeklyReportActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is AllSummaryListActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is AppTimerAppPickerActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is AppTimerSetActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is AppTimerSetAlarmActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is AppTimerListActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is DrivingAppConfirmActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is DrivingAppPickerActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is ZenraTiaActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is ThemedBaseActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is VolumeMonitorSettingActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is WalkingMonitorActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is ExcludeAppPickerActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is ParentalControlConfirmActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            is PasswordBackUpActivity -> if (!activity.injected) { activity.injected = true; lookUp(activity) }
            // The widget settings screens keep their own flag; looking the component up is idempotent.
            else -> lookUp(activity)
        }
    }

    /** The activity's component (none of these activities has members to inject). */
    private fun lookUp(activity: AppCompatActivity) {
        (activity as? GeneratedComponentManagerHolder)?.generatedComponent()
    }

    private fun appComponentOf(activity: AppCompatActivity): ApplicationComponentImpl =
        (activity as GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponentImpl
}
