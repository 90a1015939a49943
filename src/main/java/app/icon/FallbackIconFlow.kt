package app.icon

import android.graphics.drawable.Drawable
import androidx.picker.features.observable.e_2
import app.category.PickerSuspendBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that emits the icon held by [iconSource] if it already has one.
 * Otherwise it collects [defaultIconFlow] instead.
 */
class FallbackIconFlow(
    private val iconSource: e_2<Drawable?>,
    private val defaultIconFlow: Flow<Drawable?>
) : Flow<Drawable?> {

    /**
     * Each read of icon goes through iconSource, so the value can change between reads.
     */
    private val icon: Drawable? by iconSource

    override suspend fun collect(collector: FlowCollector<Drawable?>) {
        // Read once so the null check and the emitted value are the same snapshot.
        val cachedIcon = icon

        if (cachedIcon != null) {
            // The icon is already available: emit it directly.
            collector.emit(cachedIcon)
        } else {
            // No icon yet: forward the default icon flow to the collector.
            defaultIconFlow.collect(PickerSuspendBlock(6, collector, iconSource))
        }
    }
}
