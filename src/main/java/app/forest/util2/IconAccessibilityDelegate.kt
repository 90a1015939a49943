/*
 * Fills in accessibility node info in one of three ways, picked by delegateKind. Kind 0 describes
 * the picker preview by its icon label and color name. Kind 1 sets the node text from a shared
 * reference. Kind 2 makes a CheckedTextView read as a radio button with a selected or not-selected
 * state. Any other kind keeps the default node info.
 */
package app.forest.util2

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckedTextView
import app.ui.click.AppTimerIcons
import com.samsung.android.forest.R
import kotlin.jvm.internal.Ref

/**
 * delegateKind fixes the type delegateTarget must have: 0 IconPickerDialog, 1
 * Ref.ObjectRef<CharSequence?>, 2 Context. A mismatched target throws ClassCastException when the
 * node is built.
 */
class IconAccessibilityDelegate(
    private val delegateKind: Int,
    private val delegateTarget: Any
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        when (delegateKind) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Asks for the preview to get accessibility focus first when the dialog opens.
                info.setRequestInitialAccessibilityFocus(true)
                val dialog = delegateTarget as IconPickerDialog
                val context = dialog.context
                // A color missing from the palette (indexOf gives -1), or an index past the end of
                // the descriptions, falls back to description 0. So an unknown color is read with
                // the first color's name.
                val selectedPosition = dialog.colors.indexOf(dialog.color).takeIf { it >= 0 && dialog.colorDescriptions.size > it } ?: 0
                val colorDescription = dialog.colorDescriptions[selectedPosition]
                val iconLabel = context.getString(AppTimerIcons.findIconByKey(dialog.iconKey).labelRes)
                info.contentDescription = "$iconLabel ${colorDescription}"
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val text = (delegateTarget as Ref.ObjectRef<CharSequence?>).element
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.text = text
            }
            2 -> {
                val context = delegateTarget as Context
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (host is CheckedTextView) {
                    // The state description is set on the host view itself, so it is recomputed
                    // from isChecked each time the node is built.
                    host.stateDescription = if (host.isChecked) {
                        context.getString(R.string.radio_btn_state_description_selected)
                    } else {
                        context.getString(R.string.radio_btn_state_description_not_selected)
                    }
                }
                info.className = "android.widget.RadioButton"
                info.isClickable = true
            }
            else -> super.onInitializeAccessibilityNodeInfo(host, info)
        }
    }

}
