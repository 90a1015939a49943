/*
 * Base RecyclerView adapter that tracks selected rows by long key id and animates rows between
 * normal and selection mode. The tracker maps each selected key to its last known adapter
 * position, using the key lookup that subclasses provide, while the shared view model holds the
 * mode flag and listeners. A listener registered in init redraws the selectable range with the
 * on_selected_changed payload, which the payload bind handles as a checkbox update rather than a
 * full rebind. A zero-duration value animator records its play time, so rows bound while it runs
 * can resume their own animator at the same point.
 */
package ui.actionmenu.adapter

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar.LayoutParams
import androidx.core.animation.addListener
import androidx.recyclerview.widget.RecyclerView

import animation.AnimatorPlayTimeHolder
import app.logging2.LogHelper

abstract class SelectableAdapter(
    val viewModel: SelectionToolbarBinder,
    val startId: Long,
    val endId: Long
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Uses getIdForSelectedList as its id provider, so every position-to-key lookup goes through
     * the subclass.
     */
    val selectionTracker: DeviceState = DeviceState(::getIdForSelectedList)

    /**
     * Holds the shared timing animator and its last play time, which each bind reads during a mode
     * switch.
     */
    val animationState: AnimatorPlayTimeHolder = AnimatorPlayTimeHolder()

    @CallSuper
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows that are not selectable skip both animation and position bookkeeping; the cast
        // below relies on every selectable row being a SelectableViewHolder.
        if (isItemSelectable(holder.absoluteAdapterPosition).not()) {
            return
        }
        val selectableViewHolder = holder as SelectableViewHolder
        // switchAnimator cancels the row's previous animator and returns the one for the current
        // mode, or null if none was assigned.
        selectableViewHolder.switchAnimator(viewModel.selectionState.selectionMode)
            ?.let { animator ->
                animationState.animator?.let { backup ->
                    if (backup.isRunning) {
                        // While the shared animator runs, the row animator jumps to its play time
                        // and continues, so rows bound mid-transition stay in step with rows
                        // already shown; any non-ValueAnimator is treated as an AnimatorSet.
                        when (animator) {
                            is ValueAnimator -> {
                                animator.currentPlayTime = animationState.playTime
                            }
                            else -> {
                                (animator as AnimatorSet).currentPlayTime = animationState.playTime
                            }
                        }

                        animator.start()

                    } else {
                        // With no transition running, the row jumps straight to its end state.
                        animator.end()
                    }
                } ?: run {
                    // When there is no shared animator at all, the row also snaps to its end
                    // state.
                    animator.end()
                }
            }

        val selectionTracker = selectionTracker

        val currentPosition = selectableViewHolder.absoluteAdapterPosition

        val key = selectionTracker.idProvider(currentPosition)
        val selectedPositions = selectionTracker.selectedPositions
        // The -1 default makes unselected keys fail the check below, so only selected keys are
        // updated; for example, key 7 stored at position 3 and now bound at 5 is rewritten to 5.
        val lastKnownPositionInSelectedOnBackup = selectedPositions.get(key, -1)

        // keep the stored position of a selected item in step with its current position
        if (lastKnownPositionInSelectedOnBackup != null &&
            lastKnownPositionInSelectedOnBackup >= 0 &&
            lastKnownPositionInSelectedOnBackup != currentPosition
        ) {
            selectedPositions.put(key, currentPosition)
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list falls back to the base implementation, which performs the full
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                // Only the on_selected_changed payload is handled; any other payload is ignored
                // and the row keeps its current views.
                if (it is String && TextUtils.equals(it, "on_selected_changed")) {
                    if (holder is SelectableViewHolder) {
                        holder.updateSelection(isSelectionMode(), selectionTracker.isSelectedId(getIdForSelectedList(position)))
                    }
                }
            }
        }
    }

    init {
        // The shared animator has zero duration; its update listener copies the current play time,
        // and its start and end listeners forward to callbacks in the state holder, which may be
        // null.
        animationState.animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0L).let { animator ->
            animator.addUpdateListener(AnimatorUpdateListener { valueAnimator ->
                animationState.playTime = valueAnimator.currentPlayTime
            })

            animator.addListener(onStart = { animationState.startCallback?.invoke() }, onEnd = { animationState.endCallback?.invoke() })
            animator
        }

        // Each selection change redraws rows 0 until getSelectableItemCount with the payload; the
        // listener's two int arguments are not used.
        addSelectionListener { _, _ ->
            notifyItemRangeChanged(0, getSelectableItemCount(), "on_selected_changed")
        }

        // This filter accepts only key ids from startId to endId inclusive; with 10 and 20, ids 10
        // and 20 pass and 21 does not.
        addSelectableFilter { keyId ->
            startId <= keyId && endId >= keyId
        }

        viewModel.toolbar.selectableTitle.apply {
            // The all checkbox toggles: when every row is selected it clears them all, otherwise
            // it selects them all.
            setAllCheckBoxClickListener {
                setAllSelected(isAllSelected().not())
            }
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun addSelectionListener(listener: (Int, Int) -> Unit) {
        viewModel.selectionState.listeners.add(listener)
    }

    fun addSelectableFilter(filter: (Long) -> Boolean) {
        selectionTracker.filters.add(filter)
    }

    fun isAllSelected(): Boolean {
        // Negative key ids are skipped, so rows without a key never block the result; a count of
        // zero returns true.
        for (position in 0 until getSelectableItemCount()) {
            val keyId = selectionTracker.idProvider(position)
            if (keyId >= 0L && selectionTracker.isSelectedId(keyId).not()) {
                return false
            }
        }

        return true
    }

    fun isSelectionMode(): Boolean {
        return viewModel.selectionState.selectionMode
    }

    fun setSelectionMode(selectionMode: Boolean) {
        viewModel.applySelectionMode(selectionMode)
    }

    /**
     * Delegates to the tracker and passes notifyItemChanged so the tracker can redraw that single
     * row.
     */
    fun setItemSelected(position: Int, keyId: Long, selected: Boolean) {
        selectionTracker.updateSelection(position, keyId, selected, ::notifyItemChanged)
    }

    fun setAllSelected(selected: Boolean) {
        val size = getSelectableItemCount()
        val notifyChanged = SelectionFunctionAdapter(this)
        LogHelper.d(selectionTracker.tag, "setItemAllSelected selected=$selected")
        val selectedPositions = selectionTracker.selectedPositions
        // The map is emptied before the loop, so deselecting ends with no stored key; when
        // selecting, a key is added only if isSelectedId reports it as unselected.
        selectedPositions.clear()
        for (position in 0 until size) {
            val keyId = selectionTracker.idProvider(position)
            if (keyId >= 0L && selectionTracker.isSelectedId(keyId).not() == selected) {
                if (selected) {
                    selectedPositions.put(keyId, position)
                } else {
                    selectedPositions.delete(keyId)
                }
            }
        }
        // Listeners are told once after the loop, and then the whole selectable range is redrawn
        // through SelectionFunctionAdapter with the same payload.
        selectionTracker.notifySelectionChanged()
        notifyChanged(0, size, "on_selected_changed")
    }

    fun syncSelection(keyIdList: ArrayList<Long>) {
        // Dropped keys are collected first and deselected in a second loop, so the map is not
        // changed while it is being indexed by position.
        val removed = LongSparseArray<Int>()
        val selectedPositions = selectionTracker.selectedPositions
        for (index in 0 until selectedPositions.size()) {
            val keyId = selectedPositions.keyAt(index)
            val position = selectedPositions.valueAt(index)
            if (!keyIdList.contains(keyId)) {
                LogHelper.i(selectionTracker.tag, "keyId: $keyId position: $position is removed from selected")
                removed.put(keyId, position)
            }
        }
        for (index in 0 until removed.size()) {
            val keyId = removed.keyAt(index)
            // Each dropped key is deselected at its stored position, with notifyItemChanged passed
            // along for that row.
            selectionTracker.updateSelection(removed.valueAt(index), keyId, false, ::notifyItemChanged)
        }
        selectionTracker.notifySelectionChanged()
    }

    /**
     * Must return the key for a position; a negative key marks a row without a key, which the
     * select-all loops skip.
     */
    abstract fun getIdForSelectedList(absoluteAdapterPosition: Int): Long

    abstract fun getSelectableItemCount(): Int

    abstract fun isItemSelectable(absoluteAdapterPosition: Int): Boolean
}
