package app.home2

import androidx.appcompat.widget.SeslSwitchBar

/**
 * The home header's switch: turns the app's features on or off.
 */
class FeatureSwitchListener(private val fragment: HomeFragment) : SeslSwitchBar.OnSwitchChangeListener {
    override fun onSwitchChanged(switchBar: SeslSwitchBar, isChecked: Boolean) {
        fragment.getHomeViewModel().setFeatureEnabled(isChecked)
    }
}
