/*
 * Data binding for a card that switches between a checking state and an idle state, both driven by
 * an InsightUiState. The public constructor fills a ten-slot view array through mapBindings. The
 * private one passes eight of those views to the base class and keeps three more. Bit 0x1 marks a
 * new viewModel and bit 0x2 marks a full invalidation. executeBindings reads and clears these bits
 * under the lock, and refreshes every view when either bit is set.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.insight.CardState
import app.ui.click.ClickDispatcher
import app.ui.click.NoOpClickListener
import com.samsung.android.forest.R
import com.samsung.android.forest.BR
import app.insight.InsightUiState
import com.samsung.android.forest.ui.view.BottomAnchoredImageView
import androidx.databinding.adapters.TextViewBindingAdapter
import viewutil.ViewUtils

class CheckingCardBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : DashboardCardBinding(
    null,
    view,
    bindings[7] as BottomAnchoredImageView,
    bindings[5] as LinearLayout,
    bindings[8] as ConstraintLayout,
    bindings[9] as TextView,
    bindings[0] as ConstraintLayout,
    bindings[4] as TextView,
    bindings[3] as TextView
) {
    constructor(view: View) : this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 10, null, sViewsWithIds))

    val checkingContainer: ConstraintLayout
    val idleContainer: ConstraintLayout
    val detailText: TextView

    /**
     * Holds every bit at construction. The init block narrows it to 0x2 through invalidateAll.
     */
    var dirtyFlags = -1L

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // Maps the three views found by id to slots 7, 8 and 9 of the array mapBindings fills,
            // which match the casts passed to the base class.
            put(R.id.background, 7)
            put(R.id.card, 8)
            put(R.id.checking, 9)
        }
    }

    init {
        // Clears the tag on each bound view and tags the root before the first rebind is
        // requested.
        detailsLayout.tag = null
        cardLayout.tag = null
        countView.tag = null
        checkingContainer = bindings[1] as ConstraintLayout
        checkingContainer.tag = null
        idleContainer = bindings[2] as ConstraintLayout
        idleContainer.tag = null
        detailText = bindings[6] as TextView
        detailText.tag = null
        footerView.tag = null
        setRootTag(view)

        // Leaves dirtyFlags at 0x2, so the first pass refreshes every view even before any
        // viewModel is set.
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Takes a snapshot and clears it under the lock, so a bit set by setVariable during this
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        var checkingVisibility = false
        var emptyVisibility = false
        var text: String? = null
        var description: String? = null
        var title: String? = null
        var detailsClick: Any? = null
        var count = false

        val viewModel = viewModel
        // With a null viewModel, every local keeps its default: empty texts, a no-op click and the
        // details row gone. emptyVisibility still becomes true, so the idle container is shown.
        if ((0x3L and dirtyFlags) != 0L) {
            if (viewModel != null) {
                // read viewModel.getButtonText()
                val viewModelButtonText = viewModel.buttonText
                // read viewModel.getTitle()
                val viewModelTitle = viewModel.title
                // read viewModel.getDescription()
                val viewModelDescription = viewModel.description
                val buttonTextIsEmpty = viewModelButtonText.isBlank()
                // read viewModel.getViewType()
                val viewModelViewType = viewModel.viewType
                // read viewModel.getOnButtonClick()
                val viewModelOnButtonClick = viewModel.onButtonClick

                // The details row shows only for non-blank button text outside CHECKING. For
                // example, text "More" in state CHECKING gives false, and the same text in any
                // other state gives true.
                var hasMoreInfo = !buttonTextIsEmpty
                hasMoreInfo =
                    hasMoreInfo && viewModelViewType != CardState.CHECKING
                checkingVisibility = viewModelViewType == CardState.CHECKING
                text = viewModelButtonText
                count = hasMoreInfo
                description = viewModelDescription
                title = viewModelTitle
                detailsClick = viewModelOnButtonClick
            }
            emptyVisibility = !checkingVisibility
        }

        if ((dirtyFlags and 0x3L) != 0L) {
            val detailsLayout = this.detailsLayout
            val click = detailsClick
            if (click != null) {
                // A non-null click is routed through ClickDispatcher. A null click installs a
                // NoOpClickListener, which replaces any earlier listener.
                detailsLayout.setOnClickListener(ClickDispatcher(0, click, detailsLayout))
            } else {
                detailsLayout.setOnClickListener(NoOpClickListener())
            }
            ViewUtils.setVisibleOrGone(this.detailsLayout, count)
            TextViewBindingAdapter.setText(this.countView, description)
            ViewUtils.setVisibleOrGone(this.checkingContainer, checkingVisibility)
            ViewUtils.setVisibleOrGone(this.idleContainer, emptyVisibility)
            TextViewBindingAdapter.setText(this.detailText, text)
            TextViewBindingAdapter.setText(this.footerView, title)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        // A value of another type throws ClassCastException here. Null is accepted and falls back
        // to the defaults on the next pass.
        viewModel = value as InsightUiState?
        synchronized(this) {
            // Uses OR so that a pending 0x2 full refresh is not lost.
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
        return true
    }
}
