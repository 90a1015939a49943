package app.testmenu

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import repository.DrivingEventRepository
import app.forest.account.DummyEventsViewModel
import kotlinx.coroutines.launch

/**
 * type 1 selects the walking key, title and state sources. Any other value selects driving. The
 * key also becomes the category key in the menu.
 */
class MonitorTestPreference(
    val viewModel: DummyEventsViewModel,
    val lifecycleOwner: LifecycleCoroutineScope,
    private val type: Int
) : TestMenuItem(
    if (type == 1) {
        "WalkingMonitorTest"
    } else {
        "ZenraTiaTest"
    },
    if (type == 1) {
        "Walking Monitor"
    } else {
        "Driving Monitor"
    }
) {

    // While any of these is null, each update coroutine in addPreference returns without touching
    // the screen.
    private var dummyDataSwitch: SwitchPreference? = null
    private var secondaryPref: Preference? = null
    private var currentStatePref: Preference? = null
    private var tertiaryPref: Preference? = null

    override fun addPreference(context: Context, category: PreferenceCategory) {
        when (type) {
            1 -> {
                // Runs in the given lifecycle scope, so the update is cancelled when that
                // lifecycle ends.
                lifecycleOwner.launch {
                    // Nothing to update until all preferences exist
                    if (dummyDataSwitch == null || currentStatePref == null || secondaryPref == null || tertiaryPref == null) {
                        return@launch
                    }
                    val isDummyOn = viewModel.walkingRepository.isDummyDataOn()
                    val isWalking = viewModel.isWalking()
                    dummyDataSwitch!!.apply {
                        summary = if (isDummyOn) "Dummy Data" else "Actual Data"
                        isChecked = isDummyOn
                    }
                    currentStatePref!!.apply {
                        // The state row and the two other rows are usable only while dummy data is
                        // on.
                        isEnabled = isDummyOn
                        summary = if (isWalking) "Current State : Walking" else "Current State : Not Walking"
                    }
                    secondaryPref!!.apply {
                        isEnabled = isDummyOn
                    }
                    tertiaryPref!!.apply {
                        isEnabled = isDummyOn
                    }
                }
            }
            else -> {
                lifecycleOwner.launch {
                    // Nothing to update until all preferences exist
                    if (dummyDataSwitch == null || currentStatePref == null || secondaryPref == null || tertiaryPref == null) {
                        return@launch
                    }
                    // Requires this repository to be a DrivingEventRepository. Any other type
                    // throws ClassCastException here.
                    val isDummyOn = viewModel.drivingRepository.isDummyDataOn()
                    val isDriving = viewModel.isDriving()
                    dummyDataSwitch!!.apply {
                        summary = if (isDummyOn) "Dummy Data" else "Actual Data"
                        isChecked = isDummyOn
                    }
                    currentStatePref!!.apply {
                        isEnabled = isDummyOn
                        summary = if (isDriving) "Current State : Driving" else "Current State : Not Driving"
                    }
                    secondaryPref!!.apply {
                        isEnabled = isDummyOn
                    }
                    tertiaryPref!!.apply {
                        isEnabled = isDummyOn
                    }
                }
            }
        }
    }

    // Every type is enabled, so the fragment always adds this item's category.
    override fun isEnabled(): Boolean {
        return when (type) {
            else -> true
        }
    }
}
