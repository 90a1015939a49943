package app.ui2

import android.view.View
import app.home2.HomeFragment
import app.logging2.LogHelper
import com.samsung.android.forest.ui.apppicker.AppPickerSelectLayout
import com.samsung.android.forest.ui.view.BottomAnchoredImageView

/**
 * The app's branches of the R8-merged TaskRunnable group. The merged class (TaskRunnable.kt, kept
 * out of the build) also ran drawer, emoji2 font loading, lifecycle, RecyclerView, material
 * carousel/back/spring, Compose content-capture and semantics runnables that only library copies
 * created.
 *
 * Runs one of several small tasks on [target], chosen by [type].
 */
class TaskRunnable(
    val type: Int,
    val target: Any?,
) : Runnable {

    override fun run() {
        when (type) {
            8 -> {
                val fragment = target as HomeFragment
                val id = fragment.focusFragmentId
                // -1 means no focus view id was saved.
                if (id != -1) {
                    LogHelper.infoTagged(fragment.tag ?: "HomeFragment", " focus view Id $id")
                    val child = fragment.childFragmentManager.findFragmentById(id)
                    val view = child?.view
                    if (view != null) {
                        // A view that is not laid out, or has a pending layout, gets focus from a
                        // layout listener on its next layout.
                        if (view.isLaidOut &&
                            !view.isLayoutRequested
                        ) {
                            HomeFragment.animateScrollToTop(fragment, view)
                        } else {
                            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                                ) {
                                    v.removeOnLayoutChangeListener(this)
                                    HomeFragment.animateScrollToTop(fragment, v)
                                }
                            })
                        }
                    }
                }
            }

            12 -> {
                val picker = target as AppPickerSelectLayout
                picker.n(false)
                picker.t()
            }

            24 -> {
                // The fitting deferred until the view has a size.
                val view = target as BottomAnchoredImageView
                view.fitDrawableToBounds()
            }

            // 9 (AppListSearchView) reached a vendor SearchView internal with no stock
            // counterpart; it does nothing here.
            else -> {}
        }
    }
}
