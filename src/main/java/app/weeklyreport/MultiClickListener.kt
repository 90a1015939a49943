/*
 * Handles clicks that need up to three collaborators, choosing the behaviour by kind and casting
 * first, second and third to the types that kind expects. Kind 0 opens an app detail screen for a
 * chart package and a moment. Kind 1 logs an event and then starts a prepared intent. Every other
 * kind handles a click on a picker item.
 */
package app.weeklyreport

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.picker.features.composable.ActionableComposableViewHolder
import androidx.picker.widget.o_2
import app.device.ComposeText
import app.home2.HomeLinkFragment
import app.picker.AppItemViewHolder
import app.picker.ItemHolder
import app.picker.PickerViewHolder
import app.screens.EventId
import app.screens.HomeScreen
import app.ui.click.AppDetailArgs
import app.datetime.Moment
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

class MultiClickListener(val kind: Int, val first: Any, val second: Any, val third: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (first as LinearLayout).run {
                    // The LinearLayout serves only as the source of a Context; the package comes
                    // from second, and the time comes from third, converted to epoch millis.
                    context.startActivity(
                        ComposeText.createIntent(context, AppDetailArgs(
                            false,
                            true,
                            (third as Moment).toEpochMillisInstant(),
                            null,
                            (second as ChartViewAppData).pkgName,
                            null,
                            0,
                            85
                        ))
                    )
                }
            }
            1 -> {
                (first as EventId).also {
                    val fragment = second as HomeLinkFragment
                    val intent = third as Intent
                    // The event is logged even if the fragment has no context and the intent is
                    // never started.
                    HomeScreen.instance.insertLog(it)
                    fragment.context?.startActivity(intent)
                }
            }
            else -> {
                val picker = first as o_2
                val holder = second as ItemHolder
                val viewHolder = third as PickerViewHolder
                // Nothing happens when no picker item is found for the holder's index.
                val pickerItem = picker.J(holder.item.index())
                if (pickerItem != null) {
                    val clickListener = picker.t
                    if (clickListener == null || !clickListener.i(view, pickerItem.info())) {
                        if (viewHolder is AppItemViewHolder) {
                            // Stops at the first ActionableComposableViewHolder child whose
                            // doAction yields true, so that child's action takes precedence over
                            // the generic item handling.
                            if (viewHolder.children.filterIsInstance(ActionableComposableViewHolder::class.java).firstOrNull { it.doAction?.get() == true } != null) {
                                return
                            }
                        }
                        // t is read again here rather than reusing clickListener.
                        if (picker.t == null) {
                            picker.setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }
}
