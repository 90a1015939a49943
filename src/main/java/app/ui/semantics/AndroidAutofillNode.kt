/*
 * Wraps a layout node, its owner and an autofill tree, builds semantics nodes for it and reports
 * its changes to the platform autofill service. updateAutofill compares a caller-supplied previous
 * configuration with the node's current one, for every controller held in entries. Text that
 * appears or vanishes is reported as a visibility change. A text change on a field whose content
 * type is TEXT is reported as a value change. Gaining or losing focus adds or removes the node's
 * semantics id in the controller's callbacks.
 */
package app.ui.semantics

import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import app.autofill.AutofillController
import app.autofill.AutofillType
import app.autofill.TextAutofillType
import app.collection.AutofillHandler
import app.collection.AutofillTree
import app.collection.ObjectList
import app.text.AnnotatedText
import app.ui.node.LayoutNode

class AndroidAutofillNode(
    @JvmField val node: LayoutNode,
    @JvmField val owner: LiteQualifier,
    autofill: AutofillHandler,
) {

    @JvmField val autofill: AutofillTree = autofill
    /**
     * Controllers that updateAutofill notifies, read by index up to size; initial capacity is 2.
     */
    @JvmField val entries = ObjectList<AutofillController>(2)

    fun createSemanticsNode(): SemanticsNode {
        // Each call gets its own new configuration, so nodes created here share no configuration
        // state.
        val config = PeakTimeChartView()
        return SemanticsNode(owner, false, node, config)
    }

    fun updateAutofill(layoutNode: LayoutNode, prevConfig: PeakTimeChartView?) {
        // Notify the AutofillManager if the content of the autofill node changed.
        val content = entries.content
        val size = entries.size
        for (i in 0 until size) {
            // content is untyped backing storage, so each slot is cast; slots at or past size are
            // never read.
            val entry = content[i] as AutofillController
            val autofillCallbacks = entry.callbacks
            val autofillId = entry.view
            val autofillManager = entry.platformAutofill
            // Read once per controller; a null configuration counts as having no text and no
            // focus.
            val currentAutofillType = layoutNode.semanticsConfiguration()
            val virtualViewId = layoutNode.semanticsId
            val prevAutofillType = prevConfig?.props?.get(ActivityCallback.EDITABLE_TEXT) as AnnotatedText?
            val prevAutofillTypeString = prevAutofillType?.text
            val currentAutofillTypeString =
                (currentAutofillType?.props?.get(ActivityCallback.EDITABLE_TEXT) as AnnotatedText?)?.text

            // If both are null, or both are the same string instance, no text notification is
            // sent.
            if (prevAutofillTypeString !== currentAutofillTypeString) {
                when {
                    // Text newly present: the virtual view with this semantics id is reported
                    // visible.
                    prevAutofillTypeString == null -> {
                        // Add virtual view.
                        autofillManager.notifyViewVisibilityChanged(autofillId, virtualViewId, true)
                    }

                    // Text gone: the same virtual view is reported invisible.
                    currentAutofillTypeString == null -> {
                        // Remove virtual view.
                        autofillManager.notifyViewVisibilityChanged(autofillId, virtualViewId, false)
                    }

                    else -> {
                        // Both present but different: only TEXT content is sent as a value; other
                        // content types send nothing.
                        val autofillType =
                            ConfigLookup.getOrNull(currentAutofillType, ActivityCallback.CONTENT_DATA_TYPE) as AutofillType?
                        if (autofillType == TextAutofillType.TEXT) {
                            // Update values for what already exists.
                            val auotofillValue =
                                AutofillValue.forText(currentAutofillTypeString.toString())
                            (autofillManager.manager as AutofillManager)
                                .notifyValueChanged(autofillId, virtualViewId, auotofillValue)
                        }
                    }
                }
            }
            val prevIsFocused = prevConfig != null && prevConfig.props.containsKey(ActivityCallback.FOCUSED)
            val currentIsFocused =
                currentAutofillType != null && currentAutofillType.props.containsKey(ActivityCallback.FOCUSED)
            // For example, previously focused and now not removes the id; focused both times
            // leaves callbacks unchanged.
            if (prevIsFocused != currentIsFocused) {
                if (currentIsFocused) {
                    autofillCallbacks.add(virtualViewId)
                } else {
                    autofillCallbacks.remove(virtualViewId)
                }
            }
        }
    }
}
