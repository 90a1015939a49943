/*
 * A single callback that dispatches on kind to one of four unrelated behaviours, casting the
 * captured target, owner and extra to the types each branch expects. Kind 0 makes one selection
 * exclusive. Kind 1 draws an Android View onto the layout's canvas. Kind 2 records a drag event
 * whose node is tracked and passes the bounds check. Any other kind filters focus-search
 * candidates. If the captured values do not match a branch's casts, invoke throws
 * ClassCastException.
 */
package app.picker

import android.view.View
import androidx.picker.loader.select.SelectableItem
import app.layout.node.LayoutNode
import app.layout.node.TraversalResult
import app.layout.node.DragEvent
import app.layout.node.requireOwner
import app.layout.holder.DrawOwner
import app.decode.DrawUtilsKt
import app.layout.graphics.toAndroidCanvas
import app.layout.platform.OwnerHost
import app.layout.drag.DragManager
import app.layout.drag.DragNode
import app.layout.bounds.isPointInBounds
import app.layout.position.getBounds
import app.layout.focus.FocusTarget
import app.binding.GoalInfoBinding
import app.apptimer2.MultiPurposeAdapter
import kotlin.jvm.internal.Ref

class FocusLambda(
    private val kind: Int,
    private val target: Any?,
    private val owner: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Focus-search form: kind 3 reaches the else branch, with the binding as owner and the search
     * callback as extra.
     */
    constructor(focusTarget: FocusTarget, requester: GoalInfoBinding, searchFn: Function1<FocusTarget, Boolean>) : this(3, focusTarget, requester, searchFn)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val b = p1 as Boolean
            val c = owner as SelectableItem
            @Suppress("UNCHECKED_CAST")
            val d = target as Ref.ObjectRef<SelectableItem?>
            @Suppress("UNCHECKED_CAST")
            val f = extra as List<SelectableItem>

            // A false value leaves the shared reference and all items untouched.
            if (b) {
                // Stores the chosen item, sets every other item to false, then sets the chosen one
                // to true through setValueSilence.
                d.element = c

                f.filter { it != d.element }.forEach { otherItem ->
                    otherItem.setValue(false)
                }
                d.element?.setValueSilence(true)
            }
            Unit
        }
        1 -> {
            val b = p1 as DrawUtilsKt
            val c = target as DrawOwner
            val d = owner as LayoutNode
            val f = extra as View

            val g = b.drawContext().graphics()

            // Gone views are skipped, and the drawing flag is raised only for the span of the
            // draw.
            if (c.view.visibility != View.GONE) {
                c.drawing = true

                (d.owner as? OwnerHost)?.let { host ->
                    val canvas = g.toAndroidCanvas()
                    // The views handler has to be present before the child view is drawn
                    host.androidViewsHandler!!
                    f.draw(canvas)
                }

                c.drawing = false
            }
            Unit
        }
        2 -> {
            val b = p1 as DragEvent
            @Suppress("UNCHECKED_CAST")
            val c = target as Ref.ObjectRef<DragEvent?>
            val d = owner as DragNode
            val f = extra as MultiPurposeAdapter
            val node = b as DragNode

            // The node must be tracked by the drag manager and pass isPointInBounds. The first
            // match is stored and cancels the traversal, so later nodes are not examined.
            if (((d.requireOwner() as OwnerHost).dragAndDropManager as DragManager).nodes.contains(node) &&
                isPointInBounds(node, f.getBounds())
            ) {
                c.element = b

                TraversalResult.CancelTraversal
            } else {
                TraversalResult.ContinueTraversal
            }
        }
        else -> {
            val b = p1 as FocusTarget

            // The starting target is rejected with false. Reaching the root throws
            // IllegalStateException. Every other target is decided by the supplied callback.
            if (b == target) {
                false
            } else {
                if (b == (owner as GoalInfoBinding).root) {
                    error("Focus search landed at the root.")
                }
                @Suppress("UNCHECKED_CAST")
                (extra as Function1<FocusTarget, Boolean>).invoke(b)
            }
        }
    }
}
