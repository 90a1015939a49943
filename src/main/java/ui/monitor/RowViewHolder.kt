/*
 * Looks up the row's title, icon and value views once, so later binding reuses them without
 * further findViewById calls.
 */
package ui.monitor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.R

class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.list_title)
    val iconView: ImageView = view.findViewById(R.id.list_icon)
    val valueView: TextView = view.findViewById(R.id.list_value)
}
