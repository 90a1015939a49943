/*
 * Lays out one widget template from a MessageData through the WidgetComposables row and column
 * helpers. Whether graphData is set chooses between the graph layout and the centered message
 * layout. The template style from LocalTemplateStyles is read only in the message layout, where it
 * only changes the icon size. The constants at the end set the graph height and the two icon
 * sizes.
 */
package app.template.compose

import androidx.compose.runtime.Composable
import app.chart3.LocalTemplateStyles
import app.chart3.TemplateOrientation
import app.chart3.TemplateStyle
import app.template.message.MessageData
import app.widget.compose.HorizontalAlignment
import app.widget.compose.HorizontalAlignmentOption
import app.widget.compose.WidgetComposables
import app.widget.column.VerticalArrangement
import app.widget.component.StackedGraph
import app.widget.component.TextSizes
import app.widget.component.WidgetImage
import app.widget.component.WidgetText
import app.widget.component.currentWidgetContext
import app.widget.row.VerticalAlignment
import app.widget.vertical.VerticalAlignmentOption
import app.widget.vertical.VerticalArrangementOption

/**
 * Draws a widget template for either render target. A graph template ([MessageData.graphData]
 * set) shows its title, the graph and [content] below it, or beside it when laid out
 * horizontally; a message shows its image, title and subtitle centered, then [content].
 */
@Composable
fun TemplateWidget(data: MessageData, content: (@Composable () -> Unit)? = null) {
    val context = currentWidgetContext()
    val graph = data.graphData
    if (graph != null) {
        // The title and graph are built once as a lambda, so the horizontal and vertical layouts
        // place the same pair. A graph without title text shows only the graph.
        val body: @Composable () -> Unit = {
            data.titleText?.let { WidgetText(it, TextSizes.resolveTitleDimension(context), 600) }
            StackedGraph(graph, GRAPH_HEIGHT)
        }
        // Horizontal: the title and graph sit in their own full-width column inside a row, and the
        // caller's content follows in that row, centered vertically.
        if (data.orientation == TemplateOrientation.Horizontal) {
            WidgetComposables.renderRow(
                WidgetComposables.buildModifier { fillWidth() },
                arrangement = VerticalAlignment(VerticalAlignmentOption.CenterVertically),
            ) {
                WidgetComposables.renderColumn(WidgetComposables.buildModifier { fillWidth() }, content = body)
                content?.invoke()
            }
        } else {
            // Vertical: title, graph and content are stacked in one full-width column, with
            // content last.
            WidgetComposables.renderColumn(WidgetComposables.buildModifier { fillWidth() }) {
                body()
                content?.invoke()
            }
        }
    } else {
        // With the SMALL style the icon is drawn at 36 instead of 48; nothing else in the message
        // layout changes.
        val small = LocalTemplateStyles.current.value == TemplateStyle.SMALL
        WidgetComposables.renderColumn(
            WidgetComposables.buildModifier { fillMaxSize() },
            VerticalArrangement(VerticalArrangementOption.CenterVertically),
            HorizontalAlignment(15, HorizontalAlignmentOption.CenterHorizontally),
        ) {
            data.imageResource?.let { WidgetImage(it, if (small) SMALL_ICON_SIZE else ICON_SIZE) }
            data.titleText?.let { WidgetText(it, TextSizes.resolveTitleDimension(context), 600, centered = true) }
            // Each slot is drawn only when it is set, so a message with only a title is still
            // centered. The subtitle's size is resolved from its own text, while the title uses
            // the fixed title dimension.
            data.subtitleText?.let {
                WidgetText(it, TextSizes.resolveComposeDimension(context, it.text), 400, centered = true)
            }
            content?.invoke()
        }
    }
}

private const val GRAPH_HEIGHT = 12f
private const val ICON_SIZE = 48f
private const val SMALL_ICON_SIZE = 36f
