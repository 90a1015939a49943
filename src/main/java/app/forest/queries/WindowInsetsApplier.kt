package app.forest.queries

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.appbar.seslGetDefaultCollapsedHeight
import com.google.android.material.appbar.seslSetCollapsedHeight
import com.google.android.material.appbar.seslSetCustomHeightProportion
import com.google.android.material.appbar.seslSetProportionExtraHeight
import app.ui.click.isCompactMultiWindow
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.samsung.android.forest.R

class WindowInsetsApplier(private val activity: BaseLicenseActivity) : View.OnApplyWindowInsetsListener {
    /**
     * Every layout value below is re-applied on each dispatch, and the insets are returned
     * unconsumed, so child views still receive them.
     */
    override fun onApplyWindowInsets(view: View, windowInset: WindowInsets): WindowInsets {
        // Update layout based on current configuration
        activity.updateLayoutForConfiguration(activity.getResources().getConfiguration())

        // Insets of the system bars, IME, display cutout and system overlays (type mask 655)
        val bars = windowInset.getInsets(655)

        // Wrap the insets controller of the window
        val decorView = activity.getWindow().getDecorView()

        val i = WindowInsetsControllerCompat(activity.getWindow(), decorView)
        val controller = activity.getWindow().insetsController as WindowInsetsController

        // Configure status bar visibility based on window mode
        val configuration: Configuration = activity.getResources().getConfiguration()

        // If in compact multi-window mode
        if (isCompactMultiWindow(configuration)) {
            // Show transient bars by swipe and hide status bar
            i.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            controller.hide(WindowInsets.Type.statusBars())
        } else {
            // Show bars by swipe and show status bar
            i.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE)
            controller.show(WindowInsets.Type.statusBars())
        }

        // Adjust app bar height proportion when the app bar is visible
        if (activity.isAppBarVisible) {
            activity.appBarLayout?.seslSetCustomHeightProportion(true, 0.0f)
        }

        // Apply horizontal insets to the parent panel.
        activity.frameBinding.parentPanel.setPadding(bars.left, 0, bars.right, 0)

        activity.frameBinding.parentPanel.invalidate()

        val contentView = activity.findViewById<View>(android.R.id.content)
        contentView.setPadding(-1, 0, -1, 0)

        // Adjust app bar layout for top inset
        activity.appBarLayout?.let { appBar ->
            appBar.seslSetCollapsedHeight(appBar.seslGetDefaultCollapsedHeight() + bars.top)
            // The collapsed height grows by the top inset, e.g. a default of 56 plus an inset of
            // 24 gives 80, so the collapsed bar stays below the top inset.
            appBar.seslSetProportionExtraHeight(bars.top)
        }

        // Adjust content container padding
        activity.contentContainer
            .setPadding( /* left = */0, bars.top,  /* right = */0,  /* bottom = */0)

        // Add bottom inset to menu container.
        val menuContainer =
            activity.findViewById<FloatingBottomLayout>(R.id.floating_bottom_menu_container)
        val menuBuildParams =
            menuContainer.getLayoutParams()
        as ViewGroup.MarginLayoutParams
        // The bottom margin is changed on the existing params object, lifting the floating menu
        // above the bottom bars or IME.
        menuBuildParams.bottomMargin = bars.bottom
        menuContainer.setWindowBottomInset(bars.bottom)

        // Add bottom inset to search container.
        val searchContainer =
            activity.findViewById<FloatingBottomLayout>(R.id.floating_bottom_search_container)
        val searchBuildParams =
            searchContainer.getLayoutParams()
        as ViewGroup.MarginLayoutParams
        // Uses the same bottom inset as the menu container, so both floating containers sit at the
        // same height.
        searchBuildParams.bottomMargin = bars.bottom
        searchContainer.setWindowBottomInset(bars.bottom)

        // Apply insets to main content.
        activity.applyContentInsets(bars)

        // Return the insets unchanged
        return windowInset
    }

}
