/*
 * Builds a test-menu category for either the walking or the driving monitor's dummy data: type 1
 * selects walking, and any other value selects driving. addPreference creates a switch and three
 * rows, keeps them in the nullable fields and adds them to the category. Each click or switch
 * change runs its action in a coroutine on the given scope and then calls update. update reads the
 * dummy-data flag and the current walking or driving state in another coroutine, then rewrites the
 * summaries, the checked state and which rows are enabled.
 */
package app.testmenu

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import repository.DrivingEventRepository
import app.forest.account.DummyEventsViewModel
import app.tornetix.usecase.AddDrivingEventsUseCase
import com.samsung.android.forest.domain.model.tornetix.DrivingEventModel
import com.samsung.android.forest.domain.model.tornetix.WalkingEventModel
import com.samsung.android.forest.domain.type.VelmelinType
import kotlinx.coroutines.launch

/**
 * The key and title given to TestMenuItem follow type the same way as the rest of the class, and
 * the fragment skips adding a category whose key is already on the screen.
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

    // While any of these is null, each update coroutine in update returns without touching the
    // screen.
    private var dummyDataSwitch: SwitchPreference? = null
    private var createEventsPref: Preference? = null
    private var currentStatePref: Preference? = null
    private var clearEventsPref: Preference? = null

    /**
     * The dummy-data switch, the current state (a tap starts or finishes a walk or drive now), and
     * the rows that create four weeks of dummy events and clear them; each change updates the rows.
     */
    override fun addPreference(context: Context, category: PreferenceCategory) {
        val walking = type == 1
        val kind = if (walking) "Walking" else "Driving"
        // Every row's click launches its action and only then update, so the screen shows the
        // result after the action has finished; returning true marks the click as handled.
        fun row(title: String, action: suspend () -> Unit) = Preference(context).also {
            it.title = title
            it.setOnPreferenceClickListener { lifecycleOwner.launch { action(); update() }; true }
        }
        dummyDataSwitch = SwitchPreference(context).also {
            it.title = "Dummy $kind Data"
            // Returning true lets the switch take its new checked state at once, before the
            // coroutine stores the flag; update then re-reads the stored flag and sets isChecked
            // from it.
            it.setOnPreferenceChangeListener { _, on ->
                lifecycleOwner.launch {
                    if (walking) viewModel.walkingRepository.setDummyDataOn(on as Boolean) else viewModel.drivingRepository.setDummyDataOn(on as Boolean)
                    update()
                }
                true
            }
        }
        // Walking adds a FINISH_WALKING event stamped now if a walk is in progress, otherwise a
        // WALKING event; driving adds FINISH_DRIVING if a drive is in progress, otherwise invokes
        // AddDrivingEventsUseCase with now.
        currentStatePref = row("$kind State") {
            val now = System.currentTimeMillis()
            when {
                walking -> viewModel.walkingRepository.addDummyEvent(WalkingEventModel(now,
                    if (viewModel.isWalking()) VelmelinType.WalkingType.FINISH_WALKING else VelmelinType.WalkingType.WALKING))
                viewModel.isDriving() -> viewModel.drivingRepository.addDummyEvent(DrivingEventModel(now, VelmelinType.DrivingType.FINISH_DRIVING))
                else -> AddDrivingEventsUseCase(viewModel.drivingRepository)(now)
            }
        }
        createEventsPref = row("Create Dummy $kind Events") { if (walking) viewModel.clearAllDummyEvents() else viewModel.resetDummyEvents() }
        clearEventsPref = row("Clear Dummy $kind Events") {
            if (walking) viewModel.walkingRepository.clearDummyEvents() else viewModel.drivingRepository.clearDummyEvents()
        }
        // All four fields were assigned just above, and the rows appear in this order: switch,
        // state, create, clear.
        listOf(dummyDataSwitch!!, currentStatePref!!, createEventsPref!!, clearEventsPref!!).forEach(category::addPreference)
        // Runs after the fields are set, so the null check in update passes and the first
        // coroutine fills in the summaries and enabled flags.
        update()
    }

    // Both branches do the same work against different repositories; for example, with dummy data
    // on and no walk in progress, the switch reads "Dummy Data", the state row reads "Current
    // State : Not Walking", and all rows are enabled, while dummy data off disables every row
    // except the switch.
    private fun update() {
        when (type) {
            1 -> {
                lifecycleOwner.launch {
                    // Nothing to update until all preferences exist
                    if (dummyDataSwitch == null || currentStatePref == null || createEventsPref == null || clearEventsPref == null) {
                        return@launch
                    }
                    val isDummyOn = viewModel.walkingRepository.isDummyDataOn()
                    val isWalking = viewModel.isWalking()
                    dummyDataSwitch!!.apply {
                        summary = if (isDummyOn) "Dummy Data" else "Actual Data"
                        isChecked = isDummyOn
                    }
                    currentStatePref!!.apply {
                        isEnabled = isDummyOn
                        summary = if (isWalking) "Current State : Walking" else "Current State : Not Walking"
                    }
                    createEventsPref!!.apply {
                        isEnabled = isDummyOn
                    }
                    clearEventsPref!!.apply {
                        isEnabled = isDummyOn
                    }
                }
            }
            else -> {
                lifecycleOwner.launch {
                    // Nothing to update until all preferences exist
                    if (dummyDataSwitch == null || currentStatePref == null || createEventsPref == null || clearEventsPref == null) {
                        return@launch
                    }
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
                    createEventsPref!!.apply {
                        isEnabled = isDummyOn
                    }
                    clearEventsPref!!.apply {
                        isEnabled = isDummyOn
                    }
                }
            }
        }
    }

    // Every type is enabled, so the fragment adds a category for each instance.
    override fun isEnabled(): Boolean {
        return when (type) {
            else -> true
        }
    }
}
