package app.summary.preload

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The space after the last row of the all-apps list (its height follows the screen). */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
