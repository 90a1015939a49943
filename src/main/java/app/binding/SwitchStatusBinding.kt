/*
 * Binds a HomeViewModel to a status row with an icon, progress bar, last-updated title,
 * description and switch bar. The isMyDeviceOnly and loading flows are observed through live-data
 * slots 0 and 1, and their changes set bits 0x1 and 0x2. A new viewModel sets 0x4 and
 * invalidateAll sets 0x8. executeBindings snapshots and clears the bits under the lock, then
 * updates only the views whose mask matches: 0xd for the status text and container, 0xe for the
 * loading views and 0xc for the switch bar.
 */
package app.binding

import android.text.format.DateUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SeslProgressBar
import androidx.appcompat.widget.SeslSwitchBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.timer.ui.StatusState
import com.samsung.android.forest.R
import com.samsung.android.forest.BR
import app.home.HomeViewModel
import androidx.databinding.adapters.TextViewBindingAdapter
import viewutil.ViewUtils

class SwitchStatusBinding(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    icon: ImageView,
    progressBar: SeslProgressBar,
    titleText: TextView,
    descriptionText: TextView,
    switchBar: SeslSwitchBar,
    switchContainer: ConstraintLayout,
) : AppTimerItemBinding(
    component,
    view,
    icon,
    progressBar,
    titleText,
    descriptionText,
    switchBar,
    switchContainer
) {

    /**
     * Starts at 0, so nothing binds until setVariable, invalidateAll or a flow change sets a bit.
     */
    var dirtyFlags = 0L

    companion object {
        @JvmField
        val indexByViewId = SparseIntArray().apply {
            put(R.id.middle_guideline, 7)
            put(R.id.right_start_barrier, 8)
        }
    }

    override fun executeBindings() {
        val dirty = synchronized(this@SwitchStatusBinding) {
            val dirty = dirtyFlags
            dirtyFlags = 0L
            return@synchronized dirty
        }

        val viewModel = viewModel
        val viewModelIsChina: Boolean
        val initial: Boolean
        var viewModelIsMyDeviceOnlyLastUpdatedAt = 0L
        var viewModelIsMyDeviceOnlyDescription: String? = null
        var viewModelIsMyDeviceOnlyAvailableFlag = false
        var viewModelLoadingFlagBoolean = false
        if ((0xfL and dirty) != 0L) {
            // isChina is a plain read, so it refreshes only on a new viewModel (0x4) or a full
            // invalidation (0x8), never on a flow change. A null viewModel gives false.
            viewModelIsChina = if ((dirty and 0xcL) != 0L) {
                viewModel?.isChina ?: false
            } else {
                false
            }

            if ((dirty and 0xdL) != 0L) {
                val viewModelIsMyDeviceOnlyFlow = viewModel?.isMyDeviceOnly
                // Registers the current flow in slot 0, so its later emissions call onFieldChange
                // with localFieldId 0. When the viewModel is null, null is passed.
                updateLiveDataRegistration(0, FlowBindings.liveData(viewModelIsMyDeviceOnlyFlow))
                val viewModelIsMyDeviceOnly: StatusState? = viewModelIsMyDeviceOnlyFlow?.value
                // A null state keeps the defaults: time 0, a null description and the row hidden.
                if (viewModelIsMyDeviceOnly != null) {
                    viewModelIsMyDeviceOnlyAvailableFlag = viewModelIsMyDeviceOnly.available
                    viewModelIsMyDeviceOnlyDescription = viewModelIsMyDeviceOnly.description
                    viewModelIsMyDeviceOnlyLastUpdatedAt = viewModelIsMyDeviceOnly.lastUpdatedTime
                }
            }
            if ((dirty and 0xeL) != 0L) {
                val viewModelLoading = viewModel?.loading
                updateLiveDataRegistration(1, FlowBindings.liveData(viewModelLoading))

                // safeUnbox turns a null value into false, so a missing loading flow counts as not
                // loading.
                viewModelLoadingFlagBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading?.value)

                // With loading true, the icon is visible and the progress bar invisible. With
                // false or null it is the reverse. Both views use invisible rather than gone, so
                // the row keeps its layout.
                initial = !viewModelLoadingFlagBoolean
            } else {
                initial = false
            }
        } else {
            viewModelIsChina = false
            initial = false
        }

        if ((0xeL and dirty) != 0L) {
            ViewUtils.setVisibleOrInvisible(iconView, viewModelLoadingFlagBoolean)
            ViewUtils.setVisibleOrInvisible(progressBar, initial)
        }
        if ((dirty and 0xdL) != 0L) {
            titleView.apply {
                val lastUpdatedTime = viewModelIsMyDeviceOnlyLastUpdatedAt
                // A time of 0 or less shows an empty title. A positive millisecond time is
                // formatted as abbreviated month, day and time, without the year.
                text = if (lastUpdatedTime > 0L) {
                    DateUtils.formatDateTime(
                        context,
                        lastUpdatedTime,
                        DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_NO_YEAR or
                            DateUtils.FORMAT_SHOW_TIME or
                            DateUtils.FORMAT_ABBREV_MONTH
                    )
                } else {
                    ""
                }
            }
            TextViewBindingAdapter.setText(subtitleView, viewModelIsMyDeviceOnlyDescription)
            ViewUtils.setVisibleOrGone(rootLayout, viewModelIsMyDeviceOnlyAvailableFlag)
        }
        if ((dirty and 0xcL) != 0L) {
            ViewUtils.setVisibleOrGone(switchBar, viewModelIsChina)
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

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        // A value of another type throws ClassCastException. Null is accepted and resets every
        // derived value on the next pass.
        viewModel = value as HomeViewModel?
        synchronized(this) {
            // 0x4 falls inside the 0xc, 0xd and 0xe masks, so a new viewModel refreshes all views
            // and re-registers both flows.
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
        return true
    }
}
