/*
 * Acts on the adapter in one of two ways, picked by kind. Kind 0 rewrites the view type of every
 * schedule row except those typed 1000, to 4000 or 2000 depending on alternateViewTypes, and
 * returns Unit. Any other kind asks the callback whether an item's enabledDays are checked.
 */
package app.forest.util2

import app.timer.ui.AppTimerScheduleItem

class ScheduleUpdateAction(
    private val owner: ScheduleListAdapter,
    private val kind: Int
) : Function1<Any, Any> {

    override fun invoke(param: Any): Any {
        when (kind) {
            0 -> {
                val selecting = param as Boolean
                // The view types are changed in place on the existing items.
                owner.items.forEach { schedule ->
                    if (schedule.viewType != 1000) {
                        schedule.viewType = if (owner.alternateViewTypes) 4000 else 2000
                    }
                }
            }
            else -> {
                val item = param as AppTimerScheduleItem
                return owner.callback.isChecked(item.enabledDays)
            }
        }
        return Unit
    }
}
