/*
 * Shows the goal chart header on the home screen. setupView fills the header with a placeholder
 * usage model for today and wires both taps to the permission dialog. collectState follows the
 * view model: it draws each GoalSuccess result, and once a GoalFlowReady summary arrives it hands
 * the info button to a ClickDispatcher. The binding exists only between onCreateView and
 * onDestroyView, so both methods must run while the view exists.
 */
package app.home2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.GoalChartBinding
import app.datetime.Moment
import app.goal.StatsViewModel
import app.timer.ui.GoalFlowReady
import app.timer.ui.GoalSuccess
import app.ui.click.ClickDispatcher
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.ui.view.GoalInfoLayout
import com.samsung.android.forest.ui.view.circle.GoalHalfCircle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeGoalFragment : BaseInjectedFragment() {

    private var _binding: GoalChartBinding? = null
    private val binding get() = _binding!!
    var infoDialog: InfoDialogFragment? = null

    val viewModel: StatsViewModel by viewModels()

    override suspend fun collectState() {
        // Replaces any earlier container listener with action 0, which opens the goal screen.
        binding.homeGoalFragmentContainer.setOnClickListener(GoalClickListener(this, 0))

        // coroutineScope suspends until both collectors end, so collectState does not return while
        // the flows keep emitting, and cancelling the caller stops both.
        coroutineScope {
            launch {
                viewModel.stateFlow.collectLatest { state ->
                    if (state is GoalSuccess) {
                        val model = state.goalUsageModel
                        binding.homeGoalFragmentContainer.visibility = View.VISIBLE
                        binding.header.apply {
                            goalInfoLayout.bindGoalUsage(model, true)
                            goalCircleProgress
                                .setGoalResult(model.goalResult, model.targetTime, model.screenTime, true)
                        }
                    }
                }
            }
            launch {
                viewModel.summaryFlow.collectLatest { summary ->
                    if (summary is GoalFlowReady) {
                        binding.header.goalInfoLayout
                            .setOnButtonClickListener(
                                ClickDispatcher(10, this@HomeGoalFragment, summary)
                            )
                    }
                }
            }
        }
    }

    override fun setupView() {
        // Make sure the view model is created
        viewModel
        val today = Moment.today()
        val placeholder = GoalUsageModel(today)
        binding.homeGoalFragmentContainer.visibility = View.VISIBLE
        binding.header.apply {
            goalInfoLayout.bindGoalUsage(placeholder, true)
            goalCircleProgress
                .setGoalResult(placeholder.goalResult, placeholder.targetTime, placeholder.screenTime, true)
        }
        // Actions 1 and 2 both fall into the permission-dialog branch of GoalClickListener.
        binding.homeGoalFragmentContainer.setOnClickListener(GoalClickListener(this, 1))
        binding.header.goalInfoLayout
            .setOnButtonClickListener(GoalClickListener(this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GoalChartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause and then dropping the reference means a later pause won't dismiss
        // the same dialog again.
        infoDialog?.dismiss()
        infoDialog = null
    }
}
