/*
 * Supplies the rows of a single-choice list. Each row reuses or inflates the platform
 * single-choice layout, shows the label at its position and sets the matching entry from the
 * second list as its content description. Both lists are read by the same index, so
 * descriptionItems must be at least as long as textItems.
 */
package app.apptimer.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.forest.util2.IconAccessibilityDelegate
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity

class ExtendChoiceAdapter(
    fragment: ExtendTimeDialogFragment,
    activity: AppTimerSuspendActivity,
    textItems: List<CharSequence>,
    descriptionItems: List<CharSequence>,
) : ArrayAdapter<CharSequence>(activity, android.R.layout.select_dialog_singlechoice, textItems) {
    private val textItems = textItems
    private val descriptionItems = descriptionItems

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its views, but its text, description and delegate are all
        // overwritten below, so nothing from an earlier position stays on it.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.select_dialog_singlechoice, parent, false)

        view.findViewById<TextView>(android.R.id.text1).apply {
            text = textItems[position]
            contentDescription = descriptionItems[position]
            accessibilityDelegate = IconAccessibilityDelegate(2, this@ExtendChoiceAdapter.context)
        }
        return view
    }
}
