/*
 * Takes two kinds of activity result for the owning fragment and writes them into its view model's
 * state. Kind 0 stores the picked apps and categories, and any other kind stores the picked
 * alarms. Both branches act only on RESULT_OK (-1), so a cancelled or other result leaves the
 * state untouched. Each write goes through MutableStateFlow.update, which reruns the copy lambda
 * if the state changed meanwhile, and only the named fields of appTimerModel are replaced.
 */
package app.forest.util2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.apptimer.AppTimerSelectionViewModel
import kotlinx.coroutines.flow.update

class AlarmPickResultCallback(
    private val owner: ReplaceDialogFragment,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                if (result.resultCode == -1) {
                    val viewModel = owner.viewModel
                    val data = result.data
                    val stringList = data?.getStringArrayListExtra("key_selected_entities")
                    // A missing intent or extra gives an empty list, so an OK result with no
                    // payload clears both selections instead of keeping the old ones.
                    val selected = if (data != null && stringList != null) {
                        stringList.toList()
                    } else {
                        emptyList()
                    }
                    // Both fields come from the same selected list, through getApps and
                    // getCategories.
                    viewModel._state.update { currentState ->
                        currentState.copy(
                            appTimerModel = currentState.appTimerModel.copy(
                                selectedUserApps = AppTimerSelectionViewModel.getApps(selected),
                                selectedPickedAppCategories = AppTimerSelectionViewModel.getCategories(selected)
                            )
                        )
                    }
                }
            }
            else -> {
                if (result.resultCode == -1) {
                    val viewModel = owner.viewModel
                    val data = result.data
                    // With no extra the alarms become an empty list, and toList() stores a
                    // read-only copy rather than the intent's ArrayList.
                    val selectedAlarms = data?.getIntegerArrayListExtra("selected_alarms") ?: arrayListOf<Int>()
                    viewModel._state.update { it.copy(appTimerModel = it.appTimerModel.copy(alarms = selectedAlarms.toList())) }
                }
            }
        }
    }
}
