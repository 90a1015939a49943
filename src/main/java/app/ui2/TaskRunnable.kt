/*
 * Bundles many unrelated small jobs into one Runnable. type picks a single branch of run(), and
 * target is the object that branch casts and works on, so the two must match or the cast throws.
 * Several branches check state again when they run (a null callback, an id of -1, a view not yet
 * measured, a missing parent), since nothing ties the moment of running to the moment of creation.
 * Branches that touch shared data hold the lock their target exposes: the preference deque in one
 * case and the font loader's lock in another. Trace sections wrap the heavier steps in
 * try/finally, so each begin is matched by an end even when an exception is thrown.
 */
package app.ui2

import activity.DeferredAction
import activity.RunnableSlot
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.A_2
import androidx.core.view.C_2
import androidx.core.view.E
import androidx.core.view.y_2
import androidx.core.view.z_2
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.I_2
import androidx.lifecycle.n_2
import androidx.picker.widget.SeslAppPickerSelectLayout
import androidx.recyclerview.widget.N0_2
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarHost
import com.github.mikephil.charting.utils.Utils
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.oneui.common.internal.animation.RectFSpringAnimation
import com.samsung.android.forest.R.id
import com.samsung.android.forest.ui.apppicker.AppPickerSelectLayout
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import com.samsung.android.forest.ui.view.AppListSearchView
import com.samsung.android.forest.ui.view.BottomAnchoredImageView
import com.samsung.android.forest.ui.view.RoundedCornerRecyclerView
import com.samsung.android.forest.widget.view.RatioTextView
import compose.ComposeHostView
import compose.SemanticsChecker
import contentcapture.CaptureEvent
import contentcapture.CaptureEventType
import contentcapture.CaptureTracker
import deferred.IndexedPairTask
import deferred.IndexedTask
import emoji.FontRequestLoader
import emojimeta.EmojiMetadata
import emojimeta.PendingWork
import filemap.FileMapper
import focus.FocusLayoutListener
import focus.FocusRestoringFragment
import insets.InsetsBatch
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import jobs.CancellableTask
import listutil.ListHelper
import logging.AppLog
import main.AppBarActivity
import messaging.ServiceIntentTask
import metadata.MetadataParser
import overlay.ViewRemoval
import prefs.PreferenceQueue
import signals.Signal
import textfit.TextSizeFitter
import typefaces.TypefaceFactory
import widgets.PendingRefresh
import work.WorkSource
import workqueue.WorkQueue

// Runs one of several small tasks on [target], chosen by [type].
class TaskRunnable(
    val type: Int,
    val target: Any?,
) : Runnable {
    // Writes the queued strings, each followed by the separator, under the queue's key.
    private fun saveJoinedStrings() {
        val prefsQueue = target as PreferenceQueue
        // Holding the deque's monitor blocks any other code that locks the same deque while the
        // loop iterates, so the stored string is one consistent snapshot.
        synchronized(prefsQueue.queue as ArrayDeque<*>) {
            val editor = (prefsQueue.preferences as SharedPreferences).edit()
            val key = prefsQueue.key as String
            // Example: entries "a" and "b" with separator "," give "a,b,". A separator also
            // follows the last entry, and an empty queue stores an empty string.
            val builder = StringBuilder()
            @Suppress("UNCHECKED_CAST")
            for (entry in prefsQueue.queue as ArrayDeque<String>) {
                builder.append(entry)
                builder.append(prefsQueue.separator as String)
            }
            // commit() writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.putString(key, builder.toString()).commit()
        }
    }

    override fun run() {
        when (type) {
            0 -> {
                val this2 = target as DrawerLayout
                this2.c(false)
            }

            1 -> {
                val this3 = target as DrawerDragCallback
                val view = this3.drawerLayout
                val edge = this3.dragHelper.edgeSize
                val gravity = this3.gravity
                // Gravity 3 (Gravity.LEFT) selects the left drawer; any other value is treated as
                // the right side, with d(5).
                val leftEdge = gravity == 3
                val toHide: View?
                val offset: Int
                if (leftEdge) {
                    toHide = view.d(3)
                    // Left peek position: edge minus the drawer width. Width 300 and edge 20 give
                    // -280, which leaves 20px on screen; with no drawer the offset is just the
                    // edge. On the right side it is the layout width minus the edge.
                    offset = (if (toHide != null) -toHide.width else 0) + edge
                } else {
                    toHide = view.d(5)
                    offset = view.width - edge
                }
                // Peeks only when the drawer lies farther out than the peek position (left of it
                // on the left side, right of it on the right) and f() returns 0 for it.
                if (toHide != null &&
                    (leftEdge && toHide.left < offset || !leftEdge && toHide.left > offset) &&
                    view.f(toHide) == 0
                ) {
                    val lp = toHide.layoutParams as DrawerLayoutParams
                    this3.dragHelper.slideViewTo(toHide, offset, toHide.top)
                    lp.isPeeking = true
                    view.invalidate()
                    val toClose =
                        if (gravity != 3) {
                            view.d(3)
                        } else {
                            view.d(5)
                        }
                    toClose?.let { view.b(it, true) }
                    // D is set once the cancel has been sent, so later runs skip the synthetic
                    // cancel for as long as D stays true.
                    if (!view.D) {
                        // Cancel any touch in progress on the children.
                        val now = SystemClock.uptimeMillis()
                        val cancel =
                            MotionEvent.obtain(
                                now,
                                now,
                                3,
                                0.0f,
                                0.0f,
                                0,
                            )
                        val count = view.childCount
                        for (i in 0 until count) {
                            view
                                .getChildAt(i)
                                .dispatchTouchEvent(cancel)
                        }
                        // The cancel is recycled only after every child has received it, and it
                        // must not be used after this.
                        cancel.recycle()
                        view.D = true
                    }
                }
            }

            2 -> {
                val this4 = target as FontRequestLoader
                // Returns before any fetch when no callback is set. The callback is read under the
                // same lock that guards every callback call below.
                synchronized(this4.lock) {
                    if (this4.callback ==
                        null
                    ) {
                        return
                    }
                }
                try {
                    val fetchResult = this4.fetchFont()
                    val resultCode = fetchResult.resultCode
                    if (resultCode ==
                        2
                    ) {
                        synchronized(this4.lock) {}
                    }
                    // Any non-zero result code, 2 included, raises a RuntimeException, and the
                    // outer catch routes it to onFailed.
                    if (resultCode != 0) {
                        throw java.lang.RuntimeException(
                            "fetchFonts result is not OK. ($resultCode)",
                        )
                    }
                    var metadata: EmojiMetadata
                    try {
                        Trace.beginSection(
                            "EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface",
                        )
                        // Both a typeface and a mapped buffer of the font file are required. A
                        // null from either becomes "Unable to open file." and reaches onFailed.
                        val typeface =
                            TypefaceFactory.create(this4.context, arrayOf(fetchResult), 0)
                        val buffer =
                            FileMapper.map(this4.context, fetchResult.uri)
                        if (buffer == null ||
                            typeface ==
                            null
                        ) {
                            throw java.lang.RuntimeException(
                                "Unable to open file.",
                            )
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // Parsing runs in a trace section nested inside buildTypeface, and the
                            // two finally blocks close them inner first.
                            metadata =
                                EmojiMetadata(
                                    typeface,
                                    MetadataParser.parse(buffer),
                                )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock after the unlocked fetch. A null
                    // callback drops the metadata without notice, and cleanUp still runs.
                    synchronized(this4.lock) {
                        val callback = this4.callback
                        callback?.onLoaded(metadata)
                    }
                    this4.cleanUp()
                } catch (t: Throwable) {
                    synchronized(this4.lock) {
                        val callback = this4.callback
                        callback?.onFailed(t)
                    }
                    this4.cleanUp()
                }
            }

            3 -> {
                // A null task is skipped; otherwise cancel is called with a null argument.
                val task = target as CancellableTask?
                task?.cancel(null)
            }

            4 -> {
                saveJoinedStrings()
            }

            5 -> {
                // Logs that the service timed out and completes the intent's completion with null.
                val this6 = target as ServiceIntentTask
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " +
                        this6.intent.action +
                        " finishing.",
                )
                this6.completion.complete(null)
            }

            6 -> {
                val this7 = target as CalendarHost
                val calendarAdapter = this7.calendarAdapter
                // Marks every item from 0 to items.size - 1 as changed with a payload, so
                // onBindViewHolder receives "payload_height_change" in its payload list and can
                // apply a partial update.
                calendarAdapter.notifyItemRangeChanged(
                    0,
                    calendarAdapter.items.size,
                    "payload_height_change",
                )
            }

            7 -> {
                val this8 = target as PendingWork
                // workSource must be a WorkQueue when this runs; the submitted IndexedTask wraps
                // this pending work.
                val source = this8.workSource as WorkSource
                (source as WorkQueue).submit(IndexedTask(15, this8))
            }

            8 -> {
                val this9 = target as FocusRestoringFragment
                val id = this9.focusViewId
                // An id of -1 skips everything, including the log line.
                if (id != -1) {
                    AppLog.info(this9.tag, " focus view Id $id")
                    val fragment = this9.childFragmentManager.C(id)
                    val view = fragment?.view
                    if (view != null) {
                        // Focuses at once only when the view is laid out and has no layout
                        // pending. Otherwise a FocusLayoutListener is registered on the view's
                        // layout changes.
                        if (view.isLaidOut &&
                            !view.isLayoutRequested
                        ) {
                            FocusRestoringFragment.focusView(this9, view)
                        } else {
                            view.addOnLayoutChangeListener(
                                FocusLayoutListener(0, view, this9),
                            )
                        }
                    }
                }
            }

            9 -> {
                val this10: SearchView = target as AppListSearchView
                this10.s(this10.M)
            }

            10 -> {
                val this11 = target as NestedScrollView
                this11.invalidate()
            }

            11 -> {
                val this12 = target as I_2
                val registry = this12.q
                // The checks run in order. m == 0 sets n and dispatches ON_PAUSE; then l == 0 with
                // n set dispatches ON_STOP and sets o. With both at zero in one run, ON_STOP
                // follows ON_PAUSE, and ON_STOP can also fire from an n left set by an earlier
                // run.
                if (this12.m == 0) {
                    this12.n = true
                    registry.e(n_2.ON_PAUSE)
                }
                if (this12.l == 0 && this12.n) {
                    registry.e(n_2.ON_STOP)
                    this12.o = true
                }
            }

            12 -> {
                val picker: SeslAppPickerSelectLayout = target as AppPickerSelectLayout
                picker.n(false)
                picker.t()
            }

            13 -> {
                val this13 = target as RecyclerView
                this13.invalidate()
            }

            14 -> {
                val this14 = target as N0_2
                this14.t(0)
            }

            15 -> {
                val this15 = target as RunnableSlot
                // Runs the pending runnable at most once and then clears it. The clear comes after
                // run() returns, so a run that throws leaves pending set.
                val pending = this15.pending
                if (pending !=
                    null
                ) {
                    pending.run()
                    this15.pending = null
                }
            }

            16 -> {
                val this16 = target as DeferredAction
                DeferredAction.execute(this16)
            }

            17 -> {
                val this17 = target as CarouselLayoutManager
                com.google.android.material.carousel.CarouselLayoutManager.d(
                    this17,
                )
            }

            18 -> {
                val this18 = target as MaterialBackOrchestrator
                this18.startListeningForBackCallbacksWithPriorityOverlay()
            }

            19 -> {
                val this19 = target as RectFSpringAnimation
                RectFSpringAnimation.a(this19)
            }

            20 -> {
                val this20 = target as RatioTextView
                // Does nothing without a ratio font or without an ancestor that has the id
                // widget_preview_root_view.
                if (this20.ratioFont !=
                    null
                ) {
                    val rootView =
                        RatioTextView.findAncestorById(id.widget_preview_root_view, this20) as ViewGroup?
                    if (rootView != null) {
                        val heightDp: Float =
                            Utils.convertPixelsToDp(rootView.measuredHeight.toFloat())
                        // Example: a ratio of 0.1 and a root 400dp tall give a desired text height
                        // of 40dp, which is fitted within the root's full width in dp.
                        val desiredHeightDp: Float =
                            this20.ratioFont!!.getRatio() * heightDp
                        val widthDp: Float =
                            Utils.convertPixelsToDp(rootView.measuredWidth.toFloat())
                        // Retry on later layouts while nothing has been measured yet.
                        val shouldWait =
                            widthDp <= 0.0f &&
                                desiredHeightDp <= 0.0f
                        // Waits only when both the width and the desired height are zero or less.
                        // retryCount is compared before it is incremented, so counts 0 to 4 keep
                        // waiting and the sixth unmeasured pass goes on. The counter is then
                        // reset, the size is applied unless the font is UNKNOWN, and the global
                        // layout listener removes itself.
                        if (!shouldWait ||
                            this20.retryCount++ >= 5
                        ) {
                            this20.retryCount = 0
                            val currentFont: RatioTextView.RatioFont? = this20.ratioFont
                            if (currentFont != null &&
                                currentFont !=
                                RatioTextView.RatioFont.UNKNOWN
                            ) {
                                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, which matches the dp
                                // values given to the fitter.
                                this20.setTextSize(
                                    1,
                                    TextSizeFitter.fitTextSize(
                                        this20.context,
                                        this20.text.toString(),
                                        widthDp,
                                        desiredHeightDp,
                                        this20.ratioFont!!.getMinDp(),
                                        this20.ratioFont!!.getMaxDp(),
                                    ),
                                )
                                this20.requestLayout()
                            }
                            this20.viewTreeObserver.removeOnGlobalLayoutListener(
                                this20.globalLayoutListener,
                            )
                        }
                    }
                }
            }

            21 -> {
                val this21 = target as CaptureTracker
                // When tracking is disabled nothing runs, and checkScheduled is left unchanged.
                val enabled = this21.isEnabled()
                val view = this21.view
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        // Layout is forced first, so the semantics compared below reflect the
                        // current state.
                        view.measureAndLayout(true)
                        val previousIds = this21.previousIds
                        val ids = previousIds.elements
                        val metadata = previousIds.metadata
                        val lastIndex = metadata.size - 2
                        // Walk every occupied slot of the previous id set and report
                        // the ids that are no longer present.
                        if (lastIndex >= 0) {
                            // metadata holds one 64-bit word per group of eight slots, one byte
                            // per slot; ids are read only for bytes below 128. A word that fails
                            // the mask test is skipped whole.
                            var slot = 0
                            while (true) {
                                var bits = metadata[slot]
                                if (((bits.inv() shl 7) and bits and -9187201950435737472L) !=
                                    -9187201950435737472L
                                ) {
                                    // For slot < lastIndex, (slot - lastIndex).inv() is
                                    // non-negative, so the shift gives 0 and slotCount is 8. At
                                    // slot == lastIndex it gives 1, so slotCount is 7 and the loop
                                    // breaks after that group.
                                    val slotCount = 8 - ((slot - lastIndex).inv() ushr 31)
                                    for (j in 0 until slotCount) {
                                        if ((bits and 0xffL) < 128L) {
                                            // The id index is the group times 8 plus the position
                                            // inside the group, matching the byte just taken from
                                            // bits.
                                            val nodeId = ids[(slot shl 3) + j]
                                            if (!this21.currentNodes().contains(nodeId)) {
                                                // An id from the previous snapshot that is missing
                                                // now is queued as VIEW_DISAPPEAR at eventTime, and
                                                // each one also offers Signal.VALUE to signals.
                                                this21.events.add(
                                                    CaptureEvent(
                                                        nodeId,
                                                        this21.eventTime,
                                                        CaptureEventType.VIEW_DISAPPEAR,
                                                        null,
                                                    ),
                                                )
                                                this21.signals.offer(
                                                    Signal.VALUE,
                                                )
                                            }
                                        }
                                        bits = bits shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (slot == lastIndex) {
                                    break
                                }
                                slot++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            // The appear pass compares the current root with previousRoot, and
                            // runs only after the disappear scan has finished.
                            this21.sendAppearEvents(
                                view.semanticsOwner.rootNode(),
                                this21.previousRoot,
                            )
                        } finally {
                            Trace.endSection()
                        }
                        // The snapshot is replaced only after both passes, so the next run
                        // compares against this state. An exception before checkScheduled is
                        // cleared leaves that flag unchanged.
                        this21.updateSnapshot(this21.currentNodes())
                        this21.dispatchEvents()
                        this21.checkScheduled = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }

            22 -> {
                val this22 = target as LinearLayout
                val buttons = ArrayList<View>()
                val childCount = this22.childCount
                for (i in 0 until childCount) {
                    val child = this22.getChildAt(i)
                    // Collects visible Button children only; children that are GONE (8) or are not
                    // Buttons are left out.
                    if (child is Button && child.visibility != 8) {
                        buttons.add(child)
                    }
                }
                val layoutDirection = this22.layoutDirection
                val orientation = this22.orientation
                // In a right-to-left horizontal row the list is reversed, so index order follows
                // screen position from left to right, as the gap arithmetic below assumes.
                if (layoutDirection == 1 && orientation == 0) {
                    Collections.reverse(buttons)
                }
                var batch: InsetsBatch? = null
                if (buttons.size != 0) {
                    val height = this22.height
                    val width = this22.width
                    val containerRect = Rect(0, 0, width, height)
                    val rects = ArrayList<Rect>()
                    for (button in buttons) {
                        rects.add(E.b(this22, button))
                    }
                    // axis is built with 0 for horizontal orientation and 1 for any other, plus
                    // the container rect. The loop branches on axis.a and measures against axis.b.
                    val axis: y_2 =
                        when (this22.orientation) {
                            0 -> y_2(0, containerRect)
                            else -> y_2(1, containerRect)
                        }
                    val bbox = ListHelper.pick(1, rects) as Rect
                    // Sentinel so the last button also has a following rect.
                    val trailing: Rect =
                        Rect(
                            width +
                                Math.max(
                                    0,
                                    width -
                                        bbox.right,
                                ),
                            height +
                                Math.max(
                                    0,
                                    height -
                                        bbox.bottom,
                                ),
                            width,
                            height,
                        )
                    rects.add(trailing)
                    var cumulative = Rect(0, 0, 0, 0)
                    val insets = InsetsBatch(this22)
                    batch = insets
                    run {
                        var i = 0
                        while (i < buttons.size) {
                            val currentBounds = rects[i]
                            val nextBounds = rects[i.inc()]
                            val inset =
                                when (axis.a) {
                                    0 -> {
                                        val bounds =
                                            axis.b
                                        // Horizontal case. The first argument is the full gap from
                                        // the previous button's right edge (from 0 for the first
                                        // button), and the third is half the gap to the next one.
                                        // Buttons at 0–100 and 120–220 give 0 and 10 for the first
                                        // button, and 20 as the first argument of the second.
                                        C_2.a(
                                            currentBounds.left -
                                                cumulative.right,
                                            currentBounds.top -
                                                bounds.top,
                                            Math.max(
                                                0,
                                                nextBounds.left -
                                                    currentBounds.right,
                                            ) /
                                                2,
                                            bounds.bottom -
                                                currentBounds.bottom,
                                        )
                                    }
                                    else -> {
                                        // Vertical case, the same rule turned to the y axis: the
                                        // full gap from the previous bottom edge, and half the gap
                                        // to the next top.
                                        val bounds =
                                            axis.b
                                        C_2.a(
                                            currentBounds.left -
                                                bounds.left,
                                            currentBounds.top -
                                                cumulative.bottom,
                                            bounds.right -
                                                currentBounds.right,
                                            Math.max(
                                                0,
                                                nextBounds.top -
                                                    currentBounds.bottom,
                                            ) /
                                                2,
                                        )
                                    }
                                }
                            @Suppress("UNCHECKED_CAST")
                            (insets.entries as LinkedList<A_2>).add(
                                A_2(buttons[i], inset),
                            )
                            // cumulative keeps the previous button's rect, and it starts empty so
                            // the first button measures from 0.
                            cumulative = currentBounds
                            i++
                        }
                    }
                }
                if (batch != null) {
                    val source = batch.view as View
                    val animation =
                        z_2(
                            0,
                            source,
                        )
                    // The batch and the z_2 built from the row are wrapped in an IndexedPairTask
                    // and posted to the row, so that work runs later on the row's message queue.
                    source.post(
                        IndexedPairTask(14, batch, animation),
                    )
                }
            }

            23 -> {
                val this23 = target as AllSummaryListFragment
                (this23.binding!!.recyclerView as RoundedCornerRecyclerView).scrollToPosition(0)
                val host = this23.requireActivity() as? AppBarActivity
                if (host != null) {
                    // Expanding without animation keeps it in step with the jump to position 0. A
                    // host of another type is left as it is.
                    host.appBarLayout?.setExpanded(true, false)
                }
            }

            24 -> {
                val this24 = target as BottomAnchoredImageView
                this24.applyBottomAnchor()
            }

            25 -> {
                val this25 = target as PendingRefresh
                this25.refresh()
            }

            26 -> {
                val this26 = target as ViewRemoval
                val view = this26.view
                val parent = view.parent as? ViewGroup
                // Removes the view from whichever ViewGroup holds it at run time. A null parent,
                // or one that is not a ViewGroup, leaves it in place.
                parent?.removeView(view)
            }

            27 -> {
                val this27 = target as ComposeHostView
                // The flag is cleared before the check, so it is already false if
                // previousHoverEvent is null or is not an exit (action 10) and the code throws.
                this27.hoverExitScheduled = false
                val hoverEvent = this27.previousHoverEvent!!
                if (hoverEvent.actionMasked !=
                    10
                ) {
                    throw java.lang.IllegalStateException(
                        "The ACTION_HOVER_EXIT event was not cleared.",
                    )
                }
                this27.sendHoverExit(hoverEvent)
            }

            else -> {
                val this28 = target as SemanticsChecker
                // Forces measure and layout before the semantics check, each in its own trace
                // section. checkScheduled is cleared only when both return normally. This branch
                // serves type 28 and every unlisted type.
                Trace.beginSection("measureAndLayout")
                try {
                    this28.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    this28.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                this28.checkScheduled = false
            }
        }
    }
}
