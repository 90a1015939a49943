package app.home2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the height of the navigation bar in [HomeFragment.navigationBarHeight]: the card layout ends with a
 * strip of that height, so the last card can scroll out from under a see-through navigation bar.
 * The insets are passed on unchanged.
 */
class HomeInsetsListener(private val fragment: HomeFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        fragment.navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        return insets
    }
}
