package app.ui2

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Makes accessibility services present a view as the widget class [className] (e.g. a radio
 * button, so a grid of choices reads as a single choice).
 */
class ClassNameAccessibilityDelegate(private val className: String?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = className
    }
}
