/*
 * Wraps an adapter as a three-argument function that forwards start, count and payload to
 * notifyItemRangeChanged.
 */
package ui.actionmenu.adapter

class SelectionFunctionAdapter(private val receiver: SelectableAdapter) : (Int, Int, Any?) -> Unit {
    override fun invoke(positionStart: Int, itemCount: Int, payload: Any?) {
        receiver.notifyItemRangeChanged(positionStart, itemCount, payload)
    }
}
