/*
 * Maps a vertical placement option to the alignment a row takes under the current render target;
 * WidgetLayout.row builds one from its holder's value, and resolve returns Any and runs only
 * inside a composition.
 */
package app.widget.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.glance.layout.Alignment as GlanceAlignment
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import app.widget.vertical.VerticalAlignmentOption

/**
 * Vertical placement in a row, as the Glance or the Compose alignment of the current target.
 */
class VerticalAlignment(val option: VerticalAlignmentOption) {

    @Composable
    fun resolve(): Any = if (LocalRenderTarget.current == RenderTarget.Glance) {
        when (option) {
            VerticalAlignmentOption.Top -> GlanceAlignment.Vertical.Top
            VerticalAlignmentOption.CenterVertically -> GlanceAlignment.Vertical.CenterVertically
            VerticalAlignmentOption.Bottom -> GlanceAlignment.Vertical.Bottom
        }
    } else {
        // Here both targets yield a vertical alignment, unlike the column mapping, which gives a
        // Compose Arrangement; the exhaustive when makes a new option fail to compile until
        // mapped.
        when (option) {
            VerticalAlignmentOption.Top -> Alignment.Top
            VerticalAlignmentOption.CenterVertically -> Alignment.CenterVertically
            VerticalAlignmentOption.Bottom -> Alignment.Bottom
        }
    }
}
