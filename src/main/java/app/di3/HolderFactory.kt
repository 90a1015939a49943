/*
 * Builds a fresh PickerState whose selectedItems starts as an empty, insertion-ordered
 * LinkedHashMap.
 */
package app.di3

import app.picker2.PickerState
import kotlin.jvm.functions.Function0

/** State holder factory */
object HolderFactory : Function0<PickerState> {
    override fun invoke(): PickerState {
        val holder = PickerState()
        holder.selectedItems = LinkedHashMap()
        return holder
    }
}
