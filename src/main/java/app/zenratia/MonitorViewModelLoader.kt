/*
 * Decides which home card, if any, to build for the requested kind, and returns null when a check
 * fails. The caller skips null. A value of 0 uses the activity-scoped OnboardingChecker and builds
 * a ZenraTiaWidget. Any other value uses the activity-scoped MonitorTypeViewModel and builds a
 * WalkingMonitorHomeCard. Either card takes the loader's monitorTimeType.
 */
package app.zenratia

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.chart.MonitorTypeViewModel
import app.chart.OnboardingChecker
import repository.WalkingEventRepository

class MonitorViewModelLoader : GlanceStateDefinition {
    constructor(fragment: Fragment, geofenceModeOn: Boolean, value: Int): super(fragment) {
        this.value = value
    }

    constructor(fragment: Fragment, value: Int): super(fragment) {
        this.value = value
    }

    /**
     * Selects the branch in createMonitor: only 0 picks the onboarding-checked widget, and every
     * other value picks the walking card.
     */
    private val value:Int
    override suspend fun createMonitor(): Clearable? {
        return if(value == 0){
            val activity = fragment.requireActivity()
            val viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)[OnboardingChecker::class.java]
            // The checks run top to bottom, and the first one that holds returns null: onboarding
            // still pending, then the fixed package disabled, then the feature unsupported.
            when  {
                viewModel.shouldShowOnboarding() -> null
                !viewModel.packageInfo.packageManager.isPackageEnabled("com.samsung.android.rubin.app") -> null
                !viewModel.preferenceStore.featureSupport.isFeatureSupported() -> null
                else -> {
                    val monitor = ZenraTiaWidget(fragment)
                    monitor.monitorTimeType = this.monitorTimeType
                    monitor
                }
            }
        }else{
            val activity = fragment.requireActivity()
            with(ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras)[MonitorTypeViewModel::class.java]){
                when  {
                    !packageInfo.packageManager.isPackageEnabled("com.samsung.android.rubin.app") -> null
                    // The cast throws ClassCastException if the repository is not a
                    // WalkingEventRepository.
                    !(monitorRepository.repository as WalkingEventRepository).isFeatureSupported() -> null
                    else -> {
                        val monitor = WalkingMonitorHomeCard(fragment)
                        // The label reads the loader's time type, not a member of the ViewModel
                        // receiver that with brings into scope.
                        monitor.monitorTimeType = this@MonitorViewModelLoader.monitorTimeType
                        monitor
                    }

                }
            }
        }

    }

}
