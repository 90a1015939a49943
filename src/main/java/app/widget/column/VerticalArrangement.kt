/*
 * Lets a column take one vertical placement option under either render target; resolve runs only
 * inside a composition and returns Any, which the caller casts.
 */
package app.widget.column

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.glance.layout.Alignment
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import app.widget.vertical.VerticalArrangementOption

/**
 * Vertical placement in a column: a Glance vertical alignment or a Compose vertical arrangement,
 * by the current render target.
 */
class VerticalArrangement(val option: VerticalArrangementOption) {

    @Composable
    fun resolve(): Any = if (LocalRenderTarget.current == RenderTarget.Glance) {
        when (option) {
            VerticalArrangementOption.Top -> Alignment.Vertical.Top
            VerticalArrangementOption.CenterVertically -> Alignment.Vertical.CenterVertically
            VerticalArrangementOption.Bottom -> Alignment.Vertical.Bottom
        }
    } else {
        // A Compose column places children vertically with an Arrangement rather than an
        // alignment, so CenterVertically becomes Arrangement.Center here, and this branch yields a
        // different type than the Glance one.
        when (option) {
            VerticalArrangementOption.Top -> Arrangement.Top
            VerticalArrangementOption.CenterVertically -> Arrangement.Center
            VerticalArrangementOption.Bottom -> Arrangement.Bottom
        }
    }
}
