package app.apptimer2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.samsung.android.forest.R

/**
 * View binding of R.layout.fragment_app_timer_list, the app timer list: the description above the
 * list, the list, the view that takes the bottom insets ([holder]) and the help text shown while
 * not selecting ([helper]).
 */
class FragmentAppTimerListBinding(
    private val rootView: View,
    val appTimerDescription: TextView,
    val recyclerView: RecyclerView,
    val holder: View,
    val helper: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentAppTimerListBinding =
            bind(inflater.inflate(R.layout.fragment_app_timer_list, parent, false))

        /** Throws NullPointerException naming the first view the layout lacks. */
        fun bind(root: View): FragmentAppTimerListBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentAppTimerListBinding(
                root,
                find(R.id.app_timer_description),
                find(R.id.recycler_view),
                find(R.id.app_timer_list_holder),
                find(R.id.app_timer_list_helper),
            )
        }
    }
}
