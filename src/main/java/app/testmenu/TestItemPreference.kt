/*
 * Adds one of two test-menu categories chosen by type: 1 gives a switch for dummy usage data, and
 * any other value gives a row that creates dummy goal data. Both run their view-model work in
 * coroutines on the given scope.
 */
package app.testmenu

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import app.forest.account.DummyEventsViewModel
import android.widget.Toast
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TestItemPreference(
    val viewModel: DummyEventsViewModel,
    val lifecycleOwner: LifecycleCoroutineScope,
    private val type: Int,
) : TestMenuItem(if (type == 1) "TestUsageStats" else "TestGoal",
    if (type == 1) "Usage Stats" else "Test Goal") {

    override fun addPreference(context: Context, category: PreferenceCategory) {
        when (type) {
              1 -> {
                  val dummyUsagePref = SwitchPreference(context)
                  dummyUsagePref.title = "Dummy Usage Data"
                  // The switch shows its default state until the first value of the repository's
                  // flow arrives; first() then stops collecting, so later changes to the flag are
                  // not followed.
                  lifecycleOwner.launch {
                      dummyUsagePref.isChecked = viewModel.usageEventRepository.isDummyUsageEventEnabled().first()
                      dummyUsagePref.summary = if (dummyUsagePref.isChecked) "Dummy Data" else "Actual Data"
                  }
                  // The switch creates the dummy usage events or drops them.
                  dummyUsagePref.setOnPreferenceChangeListener { _, newValue ->
                      lifecycleOwner.launch { viewModel.setDummyUsageCreated(newValue as Boolean) }
                      // Returning true lets the switch take its new state before
                      // setDummyUsageCreated has finished.
                      true
                  }
                  category.addPreference(dummyUsagePref)
              }
            else -> {
                val dummyGoalPref = Preference(context)
                dummyGoalPref.title = "Make dummy goal data"
                // The toast appears only after the dummy goals are created.
                dummyGoalPref.setOnPreferenceClickListener {
                    lifecycleOwner.launch {
                        viewModel.dummyGoalData.execute()
                        Toast.makeText(context, "Created", Toast.LENGTH_SHORT).show()
                    }
                    // The click counts as handled at once, while goal creation continues in the
                    // coroutine.
                    true
                }
                category.addPreference(dummyGoalPref)
            }
        }
    }

    override fun isEnabled(): Boolean {
        return when (type) {
            else -> true
        }
    }
}
