/*
 * Describes a schedule row to accessibility services. The row is reported as checkable, with the
 * check-box role description, only while the adapter is in selection mode.
 */
package app.forest.util2

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apptimer.settimer.ScheduleListItem

class ScheduleAccessibilityDelegate(
    private val owner: ScheduleListAdapter,
    private val position: Int,
    private val item: ScheduleListItem
) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setCheckable(owner.isSelectionMode())
        // The checked state is always set, even outside selection mode; it is looked up through
        // the callback by the selection id at this row's position.
        val itemId = owner.selectionIdAt(position)
        info.setChecked(owner.callback.isChecked(itemId))
        if (owner.isSelectionMode()) {
            val roleDescription = item.getContext().getResources().getString(R.string.role_description_check_box)
            info.setRoleDescription(roleDescription)
        }
    }
}
