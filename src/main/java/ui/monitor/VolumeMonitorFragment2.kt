/*
 * Builds the volume monitor settings screen: a switch-bar header and a settings body holding the
 * preference container, stacked inside a ResponsivePaddingScrollView that is handed to the host
 * activity. Both bindings exist only between onCreateView and onDestroyView, and a
 * SettingHeaderObserver runs on the view lifecycle for the same span. addSettingsFragment fills
 * the preference container with a VolumeMonitorPreferenceFragment, which shares this screen's
 * activity-scoped view model.
 */
package ui.monitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SeslSwitchBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import ui.monitor.VolumeMonitorSettingHeaderBinding
import app.chart.VolumeMonitorViewModel
import app.forest.queries.BaseLicenseActivity
import app.logging2.LogHelper
import ui.monitor.VolumeMonitorSettingBinding
import app.setting.SettingHeaderObserver
import ui.monitor.MonitorViews
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import kotlinx.coroutines.launch

class VolumeMonitorFragment2 : Fragment() {

    private val tag = VolumeMonitorFragment2::class.java.simpleName

    /**
     * Scoped to the activity, so other fragments in it that ask for VolumeMonitorViewModel the
     * same way get this same instance.
     */
    val viewModel: VolumeMonitorViewModel by activityViewModels()

    var settingsBinding: VolumeMonitorSettingBinding? = null
    var headerBinding: VolumeMonitorSettingHeaderBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A non-null saved state means the view is being recreated, which the log line marks with
        // a suffix.
        val suffix = savedInstanceState?.let { " (onRestoreInstanceState)" }.orEmpty()
        val message = "onCreateView$suffix"
        LogHelper.debugTagged(tag, message)

        val inflatedHeader = inflater.inflate(R.layout.fragment_volume_monitor_setting_header, container, false)
        val switchBarId = R.id.switch_bar
        // A missing switch bar fails fast with the resource name rather than producing a binding
        // with a null view.
        val switchBar = MonitorViews.findChildViewById<SeslSwitchBar>(switchBarId, inflatedHeader)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflatedHeader.resources.getResourceName(switchBarId)
            )
        headerBinding = VolumeMonitorSettingHeaderBinding(8, inflatedHeader as LinearLayout, switchBar)

        val inflatedBinding = inflater.inflate(R.layout.fragment_volume_monitor_setting, container, false)
        val preferenceFragmentId = R.id.volume_monitor_preference_fragment
        // The container is only checked, not kept in the binding, because addSettingsFragment
        // later replaces into it by id.
        if (MonitorViews.findChildViewById<FrameLayout>(preferenceFragmentId, inflatedBinding) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + inflatedBinding.resources.getResourceName(preferenceFragmentId)
            )
        }
        settingsBinding = VolumeMonitorSettingBinding(7, inflatedBinding as LinearLayout)

        val scrollView = ResponsivePaddingScrollView(requireContext())
        // The !! cannot fail here because both bindings were assigned just above.
        scrollView.addHeader(headerBinding!!.root as LinearLayout)
        scrollView.setContent(settingsBinding!!.root as LinearLayout)

        (activity as BaseLicenseActivity?)?.attachScrollView(scrollView.rootScrollView)

        // This is the view's lifecycleScope, so the observer lives only until the fragment's view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            SettingHeaderObserver(this@VolumeMonitorFragment2).invokeSuspend()
        }

        return scrollView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the bindings drops references to the destroyed views; code using them after
        // this point sees null.
        settingsBinding = null
        headerBinding = null
    }

    companion object {

        fun addSettingsFragment(fragment: VolumeMonitorFragment2) {
            // The transaction runs on the fragment's child fragment manager, so the container id must be
            // in the fragment's view hierarchy when it executes.
            fragment.childFragmentManager.commit {
                replace(R.id.volume_monitor_preference_fragment, VolumeMonitorPreferenceFragment())
            }
        }
    }
}
