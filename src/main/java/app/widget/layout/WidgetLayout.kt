package app.widget.layout

import androidx.compose.runtime.Composable
import app.widget.box.BoxAlignment
import app.widget.compose.WidgetComposables
import app.widget.row.VerticalAlignment
import app.widget.value.ValueHolder
import app.widget.vertical.VerticalAlignmentOption

/**
 * Row and box layouts with a leading slot, for either render target (see WidgetComposables).
 */
object WidgetLayout {

    /**
     * Content drawn first in a [row] or [box]; an empty slot draws nothing.
     */
    class Slot(val content: @Composable () -> Unit)

    fun slot(content: @Composable () -> Unit): Slot = Slot(content)

    /**
     * [leading] and then [content] side by side across the available width, placed vertically by
     * [alignment].
     */
    @Composable
    fun row(leading: Slot, alignment: ValueHolder<VerticalAlignmentOption>, content: @Composable () -> Unit) {
        WidgetComposables.renderRow(
            WidgetComposables.buildModifier { fillWidth() },
            arrangement = VerticalAlignment(alignment.value),
        ) {
            leading.content()
            content()
        }
    }

    /**
     * [leading] and then [content] stacked in a box filling the available space, placed by
     * [alignment].
     */
    @Composable
    fun box(leading: Slot, alignment: BoxAlignment, content: @Composable () -> Unit) {
        WidgetComposables.renderBox(WidgetComposables.buildModifier { fillMaxSize() }, alignment) {
            leading.content()
            content()
        }
    }
}
