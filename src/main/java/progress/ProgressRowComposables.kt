/*
 * Draws one progress element of a widget template as a row of icon, bar and text, either in Glance
 * or in Compose, depending on the current render target. Both branches share the same clamped
 * progress, colors, text size and spacing constants; Glance uses its progress indicator, while
 * Compose draws the bar as two nested boxes.
 */
package progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment as ComposeAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext as ComposeLocalContext
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.LinearProgressIndicator
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row as GlanceRow
import androidx.glance.layout.Spacer as GlanceSpacer
import androidx.glance.layout.height as glanceHeight
import androidx.glance.layout.width as glanceWidth
import androidx.glance.unit.ColorProvider
import app.chart3.TemplateElement
import app.widget.component.TextSizes
import app.widget.component.WidgetImage
import app.widget.component.WidgetText
import app.widget.component.currentWidgetContext
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import theme.LocalWidgetColors

/**
 * A progress row of a widget template: the element's icon, a bar filled to its progress and its
 * text, side by side.
 */
object ProgressRowComposables {

    /**
     * Draws [element] in a row with [modifier] (of the current render target's modifier type).
     * The bar is drawn in the element's color over its track color; an element without a color
     * shows the track only.
     */
    @Composable
    fun render(modifier: Any, element: TemplateElement) {
        val context = currentWidgetContext()
        // NaN becomes 0 and other values are clamped into 0..1, so a scale of 1.3 draws a full bar
        // and -0.2 an empty one.
        val progress = element.scale.takeIf { !it.isNaN() }?.coerceIn(0f, 1f) ?: 0f
        // The track color falls back from the element's border to the theme's content color, then
        // to light gray when no widget colors are provided.
        val track = element.border ?: LocalWidgetColors.current?.contentColor ?: ColorProvider(android.graphics.Color.LTGRAY)
        val bar = element.background ?: track
        val textSize = TextSizes.resolveLayoutDimension(context, element.style.text)
        // Keep both branches in step: each shows icon, gap, bar, gap and text with the same sizes.
        if (LocalRenderTarget.current == RenderTarget.Glance) {
            // A modifier of the other toolkit is replaced by an empty GlanceModifier instead of
            // failing the cast.
            GlanceRow(
                modifier = modifier as? GlanceModifier ?: GlanceModifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                WidgetImage(element.parent, ICON_SIZE)
                GlanceSpacer(GlanceModifier.glanceWidth(GAP.dp))
                // defaultWeight gives the bar the width left after the icon, gaps and text; a
                // radius of half the 8 dp height, 4 dp, fully rounds its ends.
                LinearProgressIndicator(
                    progress = progress,
                    modifier = GlanceModifier.defaultWeight().glanceHeight(BAR_HEIGHT.dp).cornerRadius((BAR_HEIGHT / 2).dp),
                    color = bar,
                    backgroundColor = track,
                )
                GlanceSpacer(GlanceModifier.glanceWidth(GAP.dp))
                WidgetText(element.style, textSize, 600)
            }
        } else {
            // Read once here because ColorProvider.getColor needs a Context to turn the colors
            // into Compose colors.
            val composeContext = ComposeLocalContext.current
            Row(
                modifier = modifier as? Modifier ?: Modifier,
                verticalAlignment = ComposeAlignment.CenterVertically,
            ) {
                WidgetImage(element.parent, ICON_SIZE)
                Spacer(Modifier.width(GAP.dp))
                // This box is the track; clipping it makes the inner fill share its rounded ends.
                Box(
                    Modifier.weight(1f).height(BAR_HEIGHT.dp).clip(RoundedCornerShape((BAR_HEIGHT / 2).dp))
                        .background(track.getColor(composeContext))
                ) {
                    // The fill takes progress as a width fraction, so 0.25 covers a quarter of the
                    // track.
                    Box(Modifier.fillMaxWidth(progress).fillMaxHeight().background(bar.getColor(composeContext)))
                }
                Spacer(Modifier.width(GAP.dp))
                WidgetText(element.style, textSize, 600)
            }
        }
    }

    private const val ICON_SIZE = 24f
    private const val GAP = 8f
    /**
     * Sizes in dp, shared by both branches.
     */
    private const val BAR_HEIGHT = 8f
}
