/*
 * Data binding for a progress row that declares no variables. Both of its live-data slots are
 * registered with FlowBindings.liveData(null). Bits 0x1 and 0x2 come from onFieldChange for slots
 * 0 and 1, and 0x8 comes from invalidateAll. executeBindings clears the bits under the lock.
 * Whatever is dirty, the views end with fixed values: the name and description are empty, the
 * progress bar and container are gone, and the icon shows when a pass includes 0x2 or 0x8.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SeslProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.forest.R
import androidx.databinding.adapters.TextViewBindingAdapter
import viewutil.ViewUtils

class ProgressStatusBinding(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    icon: ImageView,
    progressBar: SeslProgressBar,
    nameText: TextView,
    descriptionText: TextView,
    progressContainer: ConstraintLayout,
) : AppProgressBinding(component, view, icon, progressBar, nameText, descriptionText, progressContainer) {

    /**
     * Starts at 0, so nothing binds until invalidateAll or a field change sets a bit.
     */
    var dirtyFlags = 0L

    companion object {
        @JvmField
        val indexByViewId = SparseIntArray().apply {
            put(R.id.middle_guideline, 5)
            put(R.id.right_start_barrier, 6)
        }
    }

    override fun executeBindings() {
        val dirty = synchronized(this@ProgressStatusBinding) {
            val dirty = dirtyFlags
            dirtyFlags = 0L
            return@synchronized dirty
        }

        var initial = false
        // For dirty = 0x8 both masks match: slots 0 and 1 are re-registered and initial becomes
        // true. For dirty = 0x1 only slot 0 is re-registered and the icon is left untouched.
        if ((0xfL and dirty) != 0L) {
            if ((dirty and 0xdL) != 0L) {
                updateLiveDataRegistration(0, FlowBindings.liveData(null))
            }
            if ((dirty and 0xeL) != 0L) {
                initial = true
                updateLiveDataRegistration(1, FlowBindings.liveData(null))
            }
        }

        if ((0xeL and dirty) != 0L) {
            ViewUtils.setVisibleOrGone(iconView, initial)
            ViewUtils.setVisibleOrGone(progressBar, false)
        }
        if ((dirty and 0xdL) != 0L) {
            nameText.text = ""
            TextViewBindingAdapter.setText(descriptionText, null)
            ViewUtils.setVisibleOrGone(progressContainer, false)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Only fieldId 0 from slot 0 or slot 1 sets a flag. Any other combination returns false and
     * schedules nothing.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
            }

            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                    }
                    return true
                }
            }
        }
        return false
    }

    /** This layout declares no variables. */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
