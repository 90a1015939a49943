/*
 * Holds the views of one row in the weekly report app list, looked up by id once when the holder
 * is created, so binding does not repeat the lookups.
 */
package app.weeklyreport

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.R

class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Always true, so the adapter attaches its click listener to every bound row.
     */
    val clickable: Boolean = true
    val icon: ImageView = view.findViewById(R.id.list_icon)
    val itemLayout: RelativeLayout = view.findViewById(R.id.list_item)
    val title: TextView = view.findViewById(R.id.list_title)
    val value: TextView = view.findViewById(R.id.list_value)
}
