package app.parental

import android.animation.ValueAnimator
import android.view.MenuItem
import app.ui.click.AppDetailArgs
import app.timer.ui.SubUsageEntry
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import com.samsung.android.forest.ui.view.datetab.DateTabView
import ui.actionmenu.adapter.SelectableAdapter

/**
 * The app's part of the R8-merged DispatchingLambda (DispatchingLambda.kt, kept out of the build,
 * also carried Room statement binding and connection callbacks that only library copies created).
 *
 * kind 0: PIN screen bottom-menu click (MenuItem -> handled); kind 1: all-apps list row click
 * (SubUsageEntry? -> opens the app or category detail); kind 3: selection-mode switch of a
 * SelectableAdapter (Boolean -> checkbox animation); other kinds: date tab click (flat tab
 * position -> the view's selected-tab listener).
 */
class DispatchingLambda(
    private val kind: Int, private val target: Any
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as PasswordInputFragment
                val item = p1 as MenuItem
                return fragment.handleMenuClick(item.itemId)
            }
            1 -> {
                val fragment = target as AllSummaryListFragment
                // A null entry starts nothing.
                val entry = p1 as SubUsageEntry? ?: return Unit
                val usageTarget = entry.target
                val viewModel = fragment.getViewModel()
                val args = AppDetailArgs(
                    isCategory = usageTarget is UsageTarget.Category,
                    isWeekly = false,
                    selectedTime = viewModel.selectedDate.toEpochMillis(),
                    pkgCategoryType = (usageTarget as? UsageTarget.Category)?.categoryType,
                    packageName = (usageTarget as? UsageTarget.App)?.pkgName,
                    label = entry.label,
                    deviceSerial = viewModel.deviceSerial.value,
                )
                fragment.requireActivity().startActivity(args.toIntent(fragment.requireContext()))
            }
            3 -> {
                val adapter = target as SelectableAdapter
                val isChecked = p1 as Boolean
                val holder = adapter.animationState
                // Entering selection mode plays the check boxes in, leaving plays them out; every
                // row is rebound so each one picks up the animation from its start.
                (holder.animator as ValueAnimator?)?.duration = if (isChecked) adapter.startId else adapter.endId
                holder.playTime = 0L
                (holder.animator as ValueAnimator?)?.start()
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
            else -> {
                val view = target as DateTabView
                // With no listener set, the selection is ignored.
                view.selectedTabListener?.invoke(p1 as Int)
            }
        }
        return Unit
    }
}
