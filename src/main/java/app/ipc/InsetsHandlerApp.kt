package app.ipc

// The app's part of the R8-merged InsetsHandler: InsetsHandler.kt, kept out of the build, also carried library
// code no caller reaches here. Only the dashboard registers it (kind 1); the app details view's
// kind 2 has no caller left.

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.samsung.android.forest.R
import app.dashboard.main.DashboardMainFragment

class InsetsHandler(val kind: Int, val target: Any) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        when (kind) {
            1 -> {
                val insetsCompat3 = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val fragment = target as DashboardMainFragment
                val binder3 = fragment.toolbarBinder!!
                // Minimum height is the padding dimension plus the bottom inset, e.g. 24 + 48 = 72
                // pixels.
                binder3.toolbar.setMinimumHeight(fragment.getResources().getDimensionPixelSize(R.dimen.fragment_list_padding_vertical) + insetsCompat3.bottom)
            }
        }

        // The insets are always passed on unchanged, whatever kind handled them.
        return insets
    }
}
