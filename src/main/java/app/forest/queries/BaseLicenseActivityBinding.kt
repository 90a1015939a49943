/*
 * Builds typed references to the views of the base license layout. inflate creates the layout with
 * no parent and hands its root to bind. bind looks up each required view by id once and passes
 * them to the constructor in declaration order. The root itself must be a ViewGroup and is exposed
 * both as parentPanel and as root.
 */
package app.forest.queries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.tabs.TabLayout
import com.samsung.android.forest.R

/**
 * View binding over R.layout.activity_base_license, the frame every BaseLicenseActivity screen is
 * put in.
 */
class BaseLicenseActivityBinding(
    val parentPanel: ViewGroup,
    val coordinator: CoordinatorLayout,
    val appBar: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val toolbar: Toolbar,
    val tabLayout: TabLayout,
    val contentContainer: FrameLayout,
    val contentFrame: FrameLayout,
    val loadingProgress: ProgressBar,
    val floatingBottomMenu: FloatingBottomLayout,
    val dividerButtonLayout: DividerButtonLayout,
    val floatingBottomSearch: FloatingBottomLayout,
) {
    /**
     * Same object as parentPanel, given as the view to install when the layout is used as content.
     */
    val root: ViewGroup
        get() = parentPanel

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BaseLicenseActivityBinding {
            // With no parent, the root's own layout params from the XML are not applied here;
            // whoever attaches the root decides them.
            val root = inflater.inflate(R.layout.activity_base_license, null, false)
            return bind(root)
        }

        /**
         * A layout missing any of the views fails with an exception naming the first missing id.
         */
        @JvmStatic
        fun bind(root: View): BaseLicenseActivityBinding {
            // T is inferred from the constructor parameter each call feeds. A view found under the
            // id but of another class fails with a ClassCastException, not this message.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )
            // Arguments must follow the constructor's order. Pairs of the same class (the two
            // FrameLayouts, the two FloatingBottomLayouts) would still compile if swapped, so a
            // reorder here silently exchanges those views.
            return BaseLicenseActivityBinding(
                root as ViewGroup,
                find(R.id.content_out_frame),
                find(R.id.app_bar),
                find(R.id.collapsing_toolbar),
                find(R.id.toolbar),
                find(R.id.tab_layout),
                find(R.id.base_content_container),
                find(R.id.content_frame),
                find(R.id.base_loading_progress),
                find(R.id.floating_bottom_menu_container),
                find(R.id.base_divider_button_layout),
                find(R.id.floating_bottom_search_container),
            )
        }
    }
}
