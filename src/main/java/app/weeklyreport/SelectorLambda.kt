/*
 * Acts as a single function object whose behavior is chosen by an integer kind, mapping the
 * argument to a result. Kinds 0 to 4 build weekly report card views from a Context. Other kinds
 * read ids or fields from models, return screen event constants, or test Compose nodes, measures
 * and modifiers. Kinds 14 and 15 create new instances of this class with kinds 17 and 16 and pass
 * them as logEvent arguments. Each kind casts obj to the type it expects, so a wrong argument
 * throws ClassCastException.
 */
package app.weeklyreport

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.tooling.ComposeViewAdapter
import app.screens.AppSelectConstants
import app.screens.AppTimersAddScreen
import app.screens.AppTimersAddSearchingScreen
import app.screens.AppTimersScreen
import app.screens.EndOfAppUsageScreen
import app.timer.ui.AppTimerScheduleItem
import app.ui.lambdas.ComposeNode
import app.ui.modifier.ComposeModifier
import app.ui.state.ComposeMeasure
import app.ui.state.ComposeState
import com.samsung.android.forest.R
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

class SelectorLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * The second argument is ignored, and kind alone decides the behavior.
     */
    constructor(kind: Int, unused: Any?) : this(kind)

    override fun invoke(obj: Any?): Any? {
        return when (this.kind) {
            0 -> WeeklyBalancingView(obj as Context, null)
            1 -> WeeklyUsageView(obj as Context, null)
            2 -> WeeklyAppsView(obj as Context, null)
            3 -> WeeklyGoalView(obj as Context, null)
            4 -> WeeklySummaryView(obj as Context, null)
            5 -> {
                val root = obj as ViewGroup
                // 0 is the value of View.VISIBLE, so this shows the report's bottom view.
                root.findViewById<View>(R.id.weekly_report_bottom_view).visibility = 0
                Unit
            }
            6 -> (obj as AppTimerGroupModel).observerId.toString()
            7 -> (obj as DeviceModel).serial.toString()
            // A null id becomes an empty string, so callers always get a non-null String.
            8 -> (obj as DeviceModel).id ?: ""
            9 -> (obj as DeviceEntity).id ?: ""
            // This kind never returns. A null argument throws NullPointerException and any other
            // argument throws ClassCastException.
            10 -> {
                if (obj == null) {
                    throw NullPointerException("<this>")
                }
                throw ClassCastException()
            }
            11 -> {
                // The cast only checks that obj is a String. The result is always a new empty
                // list.
                obj as String
                ArrayList<Any>()
            }
            12 -> (obj as WidgetSettingModel).toString()
            13 -> {
                obj as AppTimersAddScreen
                AppTimersScreen.ADD_EVENT
            }
            14 -> {
                obj as View
                // The nested selector is the logEvent argument, so kind 17 runs only if logEvent
                // invokes it.
                AppTimersAddSearchingScreen.instance.logEvent(SelectorLambda(17))
                Unit
            }
            15 -> {
                obj as View
                AppTimersAddScreen.instance.logEvent(SelectorLambda(16))
                Unit
            }
            16 -> {
                obj as AppTimersAddScreen
                AppTimersScreen.ADD_DONE_EVENT
            }
            17 -> {
                obj as AppTimersAddSearchingScreen
                AppSelectConstants.INSTANCE
            }
            18 -> {
                obj as AppTimersAddSearchingScreen
                AppTimersScreen.PICK_APP_EVENT
            }
            // True only for schedule items whose viewType is 1000.
            19 -> (obj as AppTimerScheduleItem).viewType == 1000
            20 -> {
                obj as EndOfAppUsageScreen
                EndOfAppUsageScreen.Screen
            }
            21 -> {
                obj as AppTimersScreen
                AppTimersScreen.LIST_EVENT
            }
            22 -> {
                val node = obj as ComposeNode
                // Returns true straight away when the node is not named "remember" and
                // ComposeViewAdapter.c accepts it. Otherwise the result depends on the direct
                // children only.
                if (node.name == "remember" || !ComposeViewAdapter.c(node)) {
                    // true if any direct child is a "remember" node accepted by the adapter
                    (node.children as Iterable<*>).any { child ->
                        val childNode = child as ComposeNode
                        childNode.name == "remember" && ComposeViewAdapter.c(childNode)
                    }
                } else {
                    true
                }
            }
            23 -> (obj as Pair<*, *>).second as ComposeState
            24 -> {
                obj as ComposeMeasure
                true
            }
            25 -> (obj as ComposeMeasure).first
            26 -> (obj as ComposeMeasure).second
            27 -> (obj as ComposeMeasure).children().size
            // The match uses the class name string, so only that exact class counts, not
            // subclasses.
            28 -> (obj as ComposeModifier).javaClass.name == "androidx.compose.animation.SizeAnimationModifierElement"
            else -> throw NullPointerException()
        }
    }
}
