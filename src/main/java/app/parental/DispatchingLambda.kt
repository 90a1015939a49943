/*
 * Acts as one Function1 whose behavior is chosen by kind. The target is cast to the type that kind
 * expects and p1 to the matching argument, so a wrong pairing throws ClassCastException. Cases
 * that produce a value return it, and all others return Unit.
 */
package app.parental

import android.animation.ValueAnimator
import android.view.MenuItem
import com.samsung.android.forest.domain.type.UsageTarget
import com.samsung.android.forest.ui.settings.password.PasswordInputFragment
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import com.samsung.android.forest.ui.view.datetab.DateTabView
import app.apptimer2.CallableTask
import app.coroutines2.DatabaseConnection
import app.ui.click.AppDetailArgs
import app.ui.detail.AppDetailsRoot
import ui.actionmenu.adapter.SelectableAdapter
import app.timer.ui.SubUsageEntry
import app.timer.ui.WeekItem

class DispatchingLambda(
    private val kind: Int, private val target: Any
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as PasswordInputFragment
                val item = p1 as MenuItem
                // handleMenuClick receives only the menu item's id.
                return fragment.handleMenuClick(item.itemId)
            }
            1 -> {
                val fragment = target as AllSummaryListFragment
                val subUsageItem = p1 as SubUsageEntry?
                subUsageItem?.let {
                    val usageTarget = it.target
                    fragment.requireActivity().startActivity(AppDetailsRoot(context = fragment.requireContext(), args = AppDetailArgs(
                        isGroup = usageTarget is UsageTarget.Category,
                        false,
                        fragment.getViewModel().date.toEpochMillisInstant(),
                        categoryType = (usageTarget as? UsageTarget.Category)?.categoryType,
                        packageName = (usageTarget as? UsageTarget.App)?.pkgName,
                        appName = it.label,
                        serial = fragment.getViewModel().serial,
                        6
                    )))
                }
            }
            2 -> {
                val task = target as gc.s_2
                // checkNotNull throws IllegalStateException when p1 is null.
                val param = checkNotNull(p1 as DatabaseConnection?)
                return task.K(param)
            }
            3 -> {
                val self = target as SelectableAdapter
                val isChecked = p1 as Boolean
                val params = self.animationState
                // A checked state picks startId, otherwise endId, and that value becomes the
                // animator's duration before elapsedTime is reset and the animator restarts.
                val target = if (isChecked) self.startId else self.endId
                (params.animator as ValueAnimator?)?.run { duration = target }
                params.elapsedTime = 0L
                (params.animator as ValueAnimator?)?.start()
                // Marks every position from 0 to itemCount as changed so all rows rebind.
                self.notifyItemRangeChanged(0, self.itemCount)
            }
            4 -> {
                val task = target as CallableTask
                return task.call()
            }
            5 -> {
                val self = target as d1.e_2
                val db = p1 as G3.b_2
                self.h = db
            }
            6 -> {
                val self = target as v3.t_2
                val config = p1 as v3.b_2
                return self.f(config)
            }
            7 -> {
                val self = target as DispatchingLambda
                val statement = p1 as F3.c_2
                // Wraps the statement and hands it to another DispatchingLambda instance, so this
                // case only delegates.
                self.invoke(v3.a_2(statement))
            }
            8 -> {
                val subheader = target as v3.x_2
                val stmt = p1 as F3.c_2
                // Indices run from 1 through s inclusive, and a type code outside 1 to 5 leaves
                // that index unbound.
                for (i in 1..subheader.s) {
                    when (subheader.r[i]) {
                        1 -> stmt.g(i) // bindNull
                        2 -> stmt.c(i, subheader.n[i]) // bindLong
                        3 -> stmt.e(subheader.o[i], i) // bindDouble
                        // requireNotNull throws IllegalArgumentException when the stored text or
                        // blob is null.
                        4 -> stmt.z(i, requireNotNull(subheader.p[i])) // bindText
                        5 -> stmt.d(i, requireNotNull(subheader.q[i])) // bindBlob
                    }
                }
            }
            else -> {
                val subheader = target as DateTabView
                val item = p1 as WeekItem
                // Nothing happens when no selectedTabListener is set.
                subheader.selectedTabListener?.invoke(item)
            }
        }
        return Unit
    }
}
