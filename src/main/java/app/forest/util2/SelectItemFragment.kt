package app.forest.util2

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import apppicker.BaseAppPickerFragment
import app.category.UsageSummaryViewModel
import app.logging2.LogHelper
import app.screens.AppTimersAddScreen
import app.screens.ScreenId
import app.tracking.AppUpdateUseCase
import app.tracking.LogEventBuilder
import com.samsung.android.forest.R
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

class SelectItemFragment : BaseAppPickerFragment() {
    private val viewModel by activityViewModels<UsageSummaryViewModel>()
    private val titleRes = R.string.app_timer_select_item

    override val shouldShowExcludeHeader: Boolean
        get() = false

    override fun getTitleId(): Int = titleRes

    /**
     * Sends the checked keys, as a string, in the "det" dimension of the done event. Nothing is
     * sent when no screen is current; only an error line is logged.
     */
    override fun onEntitiesSelected(checkedKeys: ArrayList<*>) {
        val screenHolder = AppTimersAddScreen.screen
        val detail = checkedKeys.toString()
        val event = AppTimersAddScreen.appTimersAddDoneEvent
        val screen = screenHolder.value as ScreenId?
        if (screen != null) {
            val analytics = AppUpdateUseCase.getInstance()
            val builder = LogEventBuilder(0)
            builder.setScreenView(screen.id)
            builder.setEventName(event.id)
            val dimension = HashMap<String, String>()
            dimension["det"] = detail
            builder.setDimension(dimension)
            analytics.sendLog(builder.build())
            LogHelper.d("SALogging", "insertDetailLog screenID : $screen / eventID : $event / detail : $detail")
            return
        }
        LogHelper.e("insertDetailLog failed S=$screen, E=$event, D=$detail")
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Runs in the view lifecycle scope, so the restore is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing bundle or "timer" entry skips the restore. An entity name unknown to
            // AppTimers.valueOf throws inside runCatching, so viewModel.restoreState is not
            // called.
            savedInstanceState?.getParcelable<ApptimerServiceKt>("timer")?.runCatching {
                SelectItemFragmentShadowData(
                    entity = AppTimers.valueOf(this.entity),
                    maximumGoalTime = this.maximumGoalTimeMs,
                    enabled = this.enabled,
                    note = this.memo,
                    ignoreSummerBreakAllowance = this.ignoresBreaks
                )
            }?.onSuccess(viewModel::restoreState)
        }
    }
}
