/*
 * Lets shared widget layouts name one of nine box positions and get the alignment object of
 * whichever toolkit the composition draws with. The result is typed Any, so each caller casts it
 * to the Glance or Compose type its box takes, and resolve reads LocalRenderTarget, so it can only
 * run inside a composition.
 */
package app.widget.box

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.glance.layout.Alignment as GlanceAlignment
import app.widget.compose.BoxAlignmentOption
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget

/**
 * A box alignment that resolves to the Glance or the Compose type of the current render target.
 */
class BoxAlignment(val option: BoxAlignmentOption) {

    /**
     * GlanceAlignment under the Glance target, a Compose Alignment otherwise.
     */
    @Composable
    fun resolve(): Any = if (LocalRenderTarget.current == RenderTarget.Glance) {
        // Both branches are exhaustive whens over the enum, so a new option will not compile until
        // it is mapped here and in the Compose branch.
        when (option) {
            BoxAlignmentOption.TopStart -> GlanceAlignment.TopStart
            BoxAlignmentOption.TopCenter -> GlanceAlignment.TopCenter
            BoxAlignmentOption.TopEnd -> GlanceAlignment.TopEnd
            BoxAlignmentOption.CenterStart -> GlanceAlignment.CenterStart
            BoxAlignmentOption.Center -> GlanceAlignment.Center
            BoxAlignmentOption.CenterEnd -> GlanceAlignment.CenterEnd
            BoxAlignmentOption.BottomStart -> GlanceAlignment.BottomStart
            BoxAlignmentOption.BottomCenter -> GlanceAlignment.BottomCenter
            BoxAlignmentOption.BottomEnd -> GlanceAlignment.BottomEnd
        }
    } else {
        // Start and End name the leading and trailing sides rather than left and right, so these
        // positions follow the layout direction.
        when (option) {
            BoxAlignmentOption.TopStart -> Alignment.TopStart
            BoxAlignmentOption.TopCenter -> Alignment.TopCenter
            BoxAlignmentOption.TopEnd -> Alignment.TopEnd
            BoxAlignmentOption.CenterStart -> Alignment.CenterStart
            BoxAlignmentOption.Center -> Alignment.Center
            BoxAlignmentOption.CenterEnd -> Alignment.CenterEnd
            BoxAlignmentOption.BottomStart -> Alignment.BottomStart
            BoxAlignmentOption.BottomCenter -> Alignment.BottomCenter
            BoxAlignmentOption.BottomEnd -> Alignment.BottomEnd
        }
    }
}
