package app.testmenu

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import app.forest.account.DummyEventsViewModel
import app.forest.util2.ActionDispatcher
import kotlinx.coroutines.launch

/**
 * type 1 builds the Usage Stats switch. Any other value builds the dummy goal entry.
 */
class TestItemPreference(
    val viewModel: DummyEventsViewModel,
    val lifecycleOwner: LifecycleCoroutineScope,
    private val type: Int,
) : TestMenuItem(key = if (type == 1) "TestUsageStats" else "TestGoal",
    title = if (type == 1) "Usage Stats" else "Test Goal") {

    override fun addPreference(context: Context, category: PreferenceCategory) {
        when (type) {
              1 -> {
                  val useStatPref = SwitchPreference(context)
                  // The checked state is set asynchronously, so the switch starts unchecked. A
                  // null state value also counts as off.
                  lifecycleOwner.launch {
                      useStatPref.isChecked = (viewModel.statsRepository.state.value?.isDummyDataOn
                          ?: false)
                  }
                  useStatPref.setOnPreferenceChangeListener(
                      ActionDispatcher(19, this, useStatPref)
                  )
                  category.addPreference(useStatPref)
              }
            else -> {
                val currentGoal = Preference(context)
                currentGoal.title = "Make dummy goal data"
                // Clicks are handed to ActionDispatcher together with the context.
                currentGoal.setOnPreferenceClickListener(
                    ActionDispatcher(17, this, context)
                )
                category.addPreference(currentGoal)
            }
        }
    }

    override fun isEnabled(): Boolean {
        return when (type) {
            else -> true
        }
    }
}
