/*
 * Makes a spinner adapter of strings whose first entry is a placeholder. getView draws position 0
 * in the no-item text color from the fragment's resources and theme, and isEnabled reports it as
 * not selectable while every other position stays enabled.
 */
package app.parental

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.settings.password.PasswordBackUpFragment

class DisabledFirstItemAdapter(
    private val fragment: PasswordBackUpFragment,
    context: Context,
    resourceId: Int
) : ArrayAdapter<String>(context, resourceId) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast holds only if resourceId lays out a plain TextView, otherwise
        // ClassCastException is thrown.
        val view = super.getView(position, convertView, parent) as TextView
        if (position == 0) {
            // set no data placeholder(disabled) text color specially
            view.setTextColor(
                fragment
                    .resources
                    .getColor(
                        R.color.dw_winset_no_item_text_main_color,
                        fragment.requireContext().theme
                    )
            )
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        // Disable the first item in Spinner(placeholder)
        return position != 0
    }
}
