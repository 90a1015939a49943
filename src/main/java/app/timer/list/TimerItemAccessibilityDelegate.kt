/*
 * Reports a timer row to accessibility services as a check box while the adapter is in selection
 * mode, checked when its observer id is selected.
 */
package app.timer.list

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.samsung.android.forest.R

class TimerItemAccessibilityDelegate(
    private val adapter: TimerListAdapter,
    private val position: Int,
) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat,
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isCheckable = adapter.isSelectionMode()
        // position is captured at bind time, so onBindViewHolder installs a fresh delegate on
        // every bind.
        val id = adapter.getSelectionId(position)
        info.isChecked = adapter.selectionTracker.isSelected(id)
        if (adapter.isSelectionMode()) {
            info.roleDescription =
                host.context.resources.getString(R.string.role_description_check_box)
        }
    }
}
