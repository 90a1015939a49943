/*
 * Builds pieces of the summary list fragment on demand. Kind 0 returns an IconPreloader tied to
 * the fragment's Glide requests and its view lifecycle scope, and that preloader fetches each
 * package's icon through queryPkgIcon. Any other kind posts a FragmentRunnable to the recycler
 * view and returns Unit.
 */
package app.summary.preload

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import task.FragmentRunnable

class ListInitializer(val fragment: AllSummaryListFragment, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val glideRequestManager = Glide.with(fragment)

                val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope

                return IconPreloader(glideRequestManager, lifecycleScope) { pkgName: String ->
                    queryPkgIcon(fragment, pkgName)
                }
            }

            else -> {
                fragment.binding!!.recyclerView.post(FragmentRunnable(23, fragment))
                return Unit
            }
        }
    }
}
