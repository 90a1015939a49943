/*
 * Holds one usage row's views, looked up once when the holder is built so binding does not search
 * again.
 */
package app.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.progressbar.SingleProgressbar

class AppUsageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val appIcon: ImageView = itemView.findViewById<View>(R.id.app_icon_view) as ImageView
    val appName: TextView = itemView.findViewById<View>(R.id.app_name) as TextView
    /**
     * These three casts are nullable, so a row layout without these ids still builds; icon and
     * name must exist, or the non-null casts throw.
     */
    val spentTime: TextView? = itemView.findViewById<View>(R.id.spent_time) as TextView?
    val appCount: TextView? = itemView.findViewById<View>(R.id.app_count) as TextView?
    val progressBar: SingleProgressbar? = itemView.findViewById<View>(R.id.progress_bar) as SingleProgressbar?
}
