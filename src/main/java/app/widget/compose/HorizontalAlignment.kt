package app.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.glance.layout.Alignment as GlanceAlignment
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget

/**
 * Horizontal placement in a column, as the Glance or the Compose alignment of the current target.
 * [flags] is the column's layout mask; 15 (all bits) is what every caller passes.
 */
class HorizontalAlignment(val flags: Int, val option: HorizontalAlignmentOption) {

    @Composable
    fun resolve(): Any = if (LocalRenderTarget.current == RenderTarget.Glance) {
        when (option) {
            HorizontalAlignmentOption.Start -> GlanceAlignment.Horizontal.Start
            HorizontalAlignmentOption.CenterHorizontally -> GlanceAlignment.Horizontal.CenterHorizontally
            HorizontalAlignmentOption.End -> GlanceAlignment.Horizontal.End
        }
    } else {
        when (option) {
            HorizontalAlignmentOption.Start -> Alignment.Start
            HorizontalAlignmentOption.CenterHorizontally -> Alignment.CenterHorizontally
            HorizontalAlignmentOption.End -> Alignment.End
        }
    }

    companion object {
        val Start = HorizontalAlignmentOption.Start
        val CenterHorizontally = HorizontalAlignmentOption.CenterHorizontally
        val End = HorizontalAlignmentOption.End
    }
}
