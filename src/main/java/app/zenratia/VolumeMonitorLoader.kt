/*
 * Builds the volume home card only when the activity-scoped VolumeMonitorViewModel reports
 * VolumeMonitor support. Otherwise it returns null, so the caller adds nothing. The card copies
 * this loader's monitorTimeType.
 */
package app.zenratia

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.chart.VolumeMonitorViewModel
import com.samsung.android.forest.domain.type.VolumeSupportType

class VolumeMonitorLoader(fragment: Fragment) : GlanceStateDefinition(fragment) {

    override suspend fun createMonitor(): Clearable? {
        val activity = fragment.requireActivity()
        with (ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)[VolumeMonitorViewModel::class.java]) {
            return when  {
                !isSupported(VolumeSupportType.VolumeMonitor) -> null
                else -> {
                    val monitor = VolumeMonitorHomeCard(fragment)
                    monitor.monitorTimeType = this@VolumeMonitorLoader.monitorTimeType
                    monitor
                }
            }
        }
    }
}
