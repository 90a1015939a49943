package app.apptimer2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.samsung.android.forest.R

/** The views of R.layout.fragment_app_timer_list: the description and the list of app timers. */
class FragmentAppTimerListBinding(
    private val rootView: View,
    @JvmField val appTimerDescription: TextView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** The view is not attached to parent. Throws NullPointerException naming a missing view. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentAppTimerListBinding =
            bind(inflater.inflate(R.layout.fragment_app_timer_list, parent, false))

        @JvmStatic
        fun bind(view: View): FragmentAppTimerListBinding {
            var id = R.id.app_timer_description
            val description = ViewBindings.findChildViewById<TextView>(view, id)
            if (description != null) {
                id = R.id.app_timer_recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerView != null) {
                    return FragmentAppTimerListBinding(view, description, recyclerView)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
