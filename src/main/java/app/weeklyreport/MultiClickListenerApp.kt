package app.weeklyreport

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import app.datetime.Moment
import app.home2.HomeLinkFragment
import app.screens.EventId
import app.screens.HomeScreen
import app.ui.click.AppDetailArgs
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

/**
 * Click listeners of the app's rows, chosen by kind: 0 opens the weekly details of an app of a
 * report row (first = the row's container, second = its ChartViewAppData, third = the week's
 * Moment); 1 logs a home link's event and starts its intent (first = EventId, second = the
 * HomeLinkFragment, third = the Intent). The merged original is out of the build; its other kind
 * was the picker library's item click.
 */
class MultiClickListener(val kind: Int, val first: Any, val second: Any, val third: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val container = first as LinearLayout
                val args = AppDetailArgs(false, true, (third as Moment).toEpochMillisInstant(), null, (second as ChartViewAppData).pkgName)
                container.context.startActivity(args.toIntent(container.context))
            }
            else -> {
                val fragment = second as HomeLinkFragment
                // The event is logged before the intent is started; without a context only the log remains.
                HomeScreen.instance.insertLog(first as EventId)
                fragment.context?.startActivity(third as Intent)
            }
        }
    }
}
