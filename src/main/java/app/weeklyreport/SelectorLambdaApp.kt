package app.weeklyreport

import android.view.View
import app.screens.AppSelectConstants
import app.screens.AppTimersAddScreen
import app.screens.AppTimersAddSearchingScreen
import app.screens.AppTimersScreen
import app.screens.EndOfAppUsageScreen

/**
 * The app's analytics selectors and search-bar listeners, chosen by kind: 14 (search bar's up
 * button) and 15 (search button) log on their screens; 16, 17, 20 and 21 pick the event a screen
 * logs (search, up key, extend declined, delete cancelled). The merged original is out of the
 * build; its other kinds were library internals and views of an older report.
 */
class SelectorLambda(val kind: Int) : (Any?) -> Any? {

    /** The second argument is ignored. */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(kind)

    override fun invoke(obj: Any?): Any? = when (kind) {
        14 -> {
            obj as View
            AppTimersAddSearchingScreen.instance.insertLog(SelectorLambda(17))
            Unit
        }
        15 -> {
            obj as View
            AppTimersAddScreen.instance.insertLog(SelectorLambda(16))
            Unit
        }
        16 -> AppTimersScreen.searchEvent
        17 -> AppSelectConstants.upKeyEvent
        20 -> EndOfAppUsageScreen.extendNegativeEvent
        21 -> AppTimersScreen.deleteCancelEvent
        else -> throw IllegalArgumentException("no selector of kind $kind")
    }
}
