package app.widget4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment as ComposeAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter as ComposeColorFilter
import androidx.compose.ui.layout.ContentScale as ComposeContentScale
import androidx.compose.ui.platform.LocalContext as ComposeLocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription as composeContentDescription
import androidx.compose.ui.semantics.semantics as composeSemantics
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box as GlanceBox
import androidx.glance.layout.Column as GlanceColumn
import androidx.glance.layout.ContentScale
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.unit.ColorProvider
import androidx.glance.unit.Dimension
import app.chart3.ShapeType
import app.chart3.ShapedBackground
import app.chart3.StyledText
import app.chart3.LocalTemplateStyles
import app.chart3.TemplateStyle
import app.widget.component.TextSizes
import app.widget.component.WidgetText
import app.widget.component.currentWidgetContext
import app.widget.compose.WidgetComposables
import app.widget.compose2.WidgetContent
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import app.widget.render.RenderUtils
import app.widget.ui.PaddingModifierLambda
import app.widget.ui.WidgetRefreshLambda
import app.widget.box.BoxAlignment
import app.widget.compose.BoxAlignmentOption
import app.widget.render.WidgetRenderUtils
import theme.LocalWidgetColors
import theme.WidgetColors

/**
 * The widget frame as the settings preview draws it: [background] in the widget's colors, with
 * the summary [text] for accessibility and no tap action. Shapes other than the plain rectangle
 * are drawn only where the placed widget [widgetId] can take them.
 */
@Composable
fun WidgetScreen(
    widgetId: Int,
    text: String,
    background: ShapedBackground,
    colors: WidgetColors,
    content: @Composable () -> Unit,
) {
    val context = currentWidgetContext()
    val shape = if (WidgetRenderUtils.supportsShape(context, widgetId)) background.shape else ShapeType.None
    WidgetFrame(text, shape, colors, null, content)
}

/**
 * The widget frame on the home screen: [shape] in the widget's colors, the summary [text] for
 * accessibility, and [action] run on a tap. The shape applies to small square widgets only.
 */
@Composable
fun ListItemContent(
    text: String,
    shape: ShapedBackground,
    colors: WidgetColors,
    action: Action,
    content: @Composable () -> Unit,
) {
    val small = LocalTemplateStyles.current.value == TemplateStyle.SMALL
    WidgetFrame(text, if (small) shape.shape else ShapeType.None, colors, action, content)
}

/**
 * A title line above [content]: [title] for [state]'s widget, and its refresh button drawn over
 * the title line's end (the title leaves room for it) unless the widget is too small for it.
 */
@Composable
fun TitleBarContent(title: StyledText, state: WidgetContent, content: @Composable () -> Unit) {
    val context = state.info.context
    WidgetComposables.renderBox(WidgetComposables.buildModifier { fillMaxSize() }) {
        WidgetComposables.renderColumn(WidgetComposables.buildModifier { fillMaxSize() }) {
            WidgetText(
                title,
                TextSizes.resolveComposeDimension(context, title.text),
                600,
                WidgetComposables.buildModifier(PaddingModifierLambda(context, 1)),
            )
            if (LocalRenderTarget.current == RenderTarget.Glance) {
                content()
            } else {
                // No height limit for the content, so that a part filling the height (the time
                // left) takes its own and the parts below it (the timer's bar) keep theirs, as in
                // Glance, where such a part takes what its column leaves.
                Box(Modifier.wrapContentHeight(ComposeAlignment.Top, unbounded = true)) { content() }
            }
        }
        if (!RenderUtils.isRefreshHidden()) {
            // The refresh area fills the height, so it stands beside the column, not in it.
            WidgetComposables.renderBox(
                WidgetComposables.buildModifier { fillWidth() },
                BoxAlignment(BoxAlignmentOption.TopEnd),
            ) {
                // The refresh button, padded as the title row's other end.
                WidgetComposables.renderRow(
                    WidgetComposables.buildModifier(PaddingModifierLambda(context, 0)),
                    content = WidgetRefreshLambda(context, state.info.widgetSetting, state.isRefreshing()),
                )
            }
        }
    }
}

/**
 * Draws a frame of [shape] filled with the background color of [colors], gives [content] those
 * colors, and, under Glance, runs [action] on a tap.
 */
@Composable
private fun WidgetFrame(
    text: String,
    shape: ShapeType,
    colors: WidgetColors,
    action: Action?,
    content: @Composable () -> Unit,
) {
    if (LocalRenderTarget.current == RenderTarget.Glance) {
        var modifier = GlanceModifier.fillMaxSize()
        modifier = if (shape == ShapeType.None) {
            modifier.background(ColorProvider(colors.background)).cornerRadius(FRAME_RADIUS.dp)
        } else {
            modifier.background(
                ImageProvider(shape.drawable),
                ContentScale.FillBounds,
                ColorFilter.tint(ColorProvider(colors.background)),
            )
        }
        if (action != null) {
            modifier = modifier.clickable(action)
        }
        GlanceBox(modifier = modifier.semantics { contentDescription = text }.padding(FRAME_PADDING.dp)) {
            CompositionLocalProvider(LocalWidgetColors provides colors, content = content)
        }
    } else {
        val modifier = if (shape == ShapeType.None) {
            Modifier.fillMaxSize().background(colors.background, RoundedCornerShape(FRAME_RADIUS.dp))
        } else {
            Modifier.fillMaxSize().paint(
                painterResource(shape.drawable),
                contentScale = ComposeContentScale.FillBounds,
                colorFilter = ComposeColorFilter.tint(colors.background),
            )
        }
        Box(modifier = modifier.composeSemantics { composeContentDescription = text }.padding(FRAME_PADDING.dp)) {
            CompositionLocalProvider(LocalWidgetColors provides colors, content = content)
        }
    }
}

/**
 * Modifier steps the widget composables share on the Glance side.
 */
object WidgetUtils {
    /**
     * Fills the height its column leaves (the weight that Glance's defaultWeight gives a column's
     * child), so that the parts after it keep theirs; a fill height would take the whole column.
     */
    @JvmStatic
    fun fillModifier(modifier: GlanceModifier): GlanceModifier = modifier.then(HeightModifier(Dimension.Expand))

    /** A fixed height of [size]. */
    @JvmStatic
    fun sizeModifier(modifier: GlanceModifier, size: androidx.compose.ui.unit.Dp): GlanceModifier =
        modifier.height(size)
}

private const val FRAME_RADIUS = 26f
private const val FRAME_PADDING = 12f
