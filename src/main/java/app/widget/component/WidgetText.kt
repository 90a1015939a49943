package app.widget.component

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.glance.GlanceModifier
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.chart3.StyledText
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import theme.LocalWidgetColors
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle as ComposeTextStyle
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight
import androidx.compose.ui.text.style.TextAlign as ComposeTextAlign

/**
 * Draws [data] at [fontSize] in the font [weight] (100..900) for the current render target,
 * [centered] or from the start. The text's own color wins; otherwise it takes the widget's text
 * color. [modifier] must be of the current target's modifier type (a GlanceModifier or a Compose
 * Modifier); anything else is ignored.
 */
@Composable
fun WidgetText(data: StyledText, fontSize: TextUnit, weight: Int, modifier: Any? = null, centered: Boolean = false) {
    val color = data.color ?: LocalWidgetColors.current?.textColor
    if (LocalRenderTarget.current == RenderTarget.Glance) {
        Text(
            text = data.text,
            modifier = modifier as? GlanceModifier ?: GlanceModifier,
            style = TextStyle(
                color = color ?: ColorProvider(Color.Black),
                fontSize = fontSize,
                fontWeight = glanceWeight(weight),
                textAlign = if (centered) TextAlign.Center else TextAlign.Start,
            ),
            maxLines = data.maxLines,
        )
    } else {
        val context = LocalContext.current
        BasicText(
            text = data.text,
            modifier = modifier as? Modifier ?: Modifier,
            style = ComposeTextStyle(
                color = color?.getColor(context) ?: Color.Black,
                fontSize = fontSize,
                fontWeight = ComposeFontWeight(weight.coerceIn(1, 1000)),
                textAlign = if (centered) ComposeTextAlign.Center else ComposeTextAlign.Start,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = data.maxLines,
        )
    }
}

/**
 * Glance knows three weights only: below 500 is normal, below 700 medium, the rest bold.
 */
private fun glanceWeight(weight: Int): FontWeight = when {
    weight < 500 -> FontWeight.Normal
    weight < 700 -> FontWeight.Medium
    else -> FontWeight.Bold
}
