/*
 * Renders widget template content (styled text, permission prompts, welcome screens and stacked
 * bar graphs) and picks layout, padding and text height ratios from the widget size value read
 * from LocalWidgetSize. showSizedLayout wraps caller content in a top-only, compact or large
 * section, and each section adds an optional graph through showGraphData and showStackedBars.
 * showPermissionContent and showWelcomeIcon choose a size-specific variant, which then draws
 * through showAppIcon, showLabelText or showWelcomeLayout and showWelcomeText. These functions
 * read the composition locals for size, layout type, colour mode and colours, and the text helpers
 * mutate the StyledText they are given before drawing it.
 */
package app.graph.template

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.oneui.template.R
import clipping.clipToShape
import app.color.ColorProvider
import app.color.FixedColorProvider
import component.TemplateIcon
import component.textTypeStyle
import context.currentContext
import decor.CornerShape
import decor.layoutTag
import graph.GraphBar
import layout.IconContentLayout
import log.logMessage
import logging.LogChannel
import modifier.ratioHeight
import modifier.ratioPadding
import palette.DefaultGraphColors
import permission.AppDataPayload
import permission.IconHolder
import ratio.sizeByRatio
import resolve.resolveColor
import app.chart3.ThemedContentLambda
import size.WidgetSize
import sizing.TextSizing
import sizing.TextUnitType
import template.GraphType
import app.chart3.IconKind
import template.LocalColorMode
import template.LocalLayoutType
import template.LocalWidgetSize
import app.chart3.StyledText
import app.chart3.TemplateItemList
import app.chart3.TemplateWidgetSpec
import text.GraphCornerRadius
import text.TextSpec
import textview.RatioText
import textview.TemplateText
import theme.LocalTemplateColors
import theme.LocalWidgetHeight
import typography.defaultTextSpec
import app.core.AppTaskHost
import java.math.BigDecimal

@Composable
fun showTextData(
    textData: StyledText,
    type: Int,
    color: ColorProvider?
) {
    // The type code picks the TextSpec. Types 2 and 4, and any other unlisted code, fall through
    // to the label style in the else branch.
    val textSpec = when (type) {
        0 -> defaultTextSpec()
        1 -> {
            val context = currentContext()
            val size = LocalWidgetSize.current.value
            // Sizes 1, 2 and 4 use the small title dimension and 8 uses the medium one; 16 or any
            // other value gets the large one.
            val dimension = if (size == 1 || size == 2 || size == 4) R.dimen.sesl_glance_graph_small_title_text_size
            else if (size == 8) R.dimen.sesl_glance_graph_medium_title_text_size
            else R.dimen.sesl_glance_graph_large_title_text_size
            TextSpec(context, dimension, TextUnitType.DP, 600)
        }
        3 -> {
            if (LocalLayoutType.current.value == 1) {
                val context = currentContext()
                TextSpec(context, R.dimen.sesl_glance_list_progress_item_body_text, TextUnitType.DP, 400)
            } else {
                TextSpec(14.0f, 400)
            }
        }
        5 -> {
            // WidgetSize.compare against 8 decides the size, so a size that ranks at or above 8
            // (for example 16) gets 20f and one below it (for example 4) gets 12f.
            val textSize = if (WidgetSize.compare(LocalWidgetSize.current.value, 8) >= 0) 20.0f else 12.0f
            TextSpec(textSize, 600)
        }
        else -> {
            if (LocalLayoutType.current.value == 1) {
                val context = currentContext()
                TextSpec(context, R.dimen.sesl_glance_list_progress_item_label_text, TextUnitType.DP, 600)
            } else {
                TextSpec(12.0f, 600)
            }
        }
    }
    // A colour set on the text itself wins over the colour argument, which is used only when
    // textData.color is null.
    TemplateText(textData, textSpec, textData.color ?: color, Modifier)
}

@Composable
fun showSizedLayout(
    data: ThemedContentLambda,
    content: @Composable () -> Unit
) {
    // Sizes that rank below 8 get the single centred top section; 8 and larger go to
    // showCompactOrLarge, which splits them again.
    if (WidgetSize.compare(LocalWidgetSize.current.value, 8) < 0) {
        showTopSectionOnly(data, content)
    } else {
        showCompactOrLarge(data, content)
    }
}

@Composable
fun showPermissionContent(permission: AppDataPayload) {
    // Sizes 8 and 16 share the same layout. Any value outside 1, 2, 4, 8 and 16 falls back to
    // showPermission.
    when (LocalWidgetSize.current.value) {
        1 -> showPermissionGraphic(permission)
        2 -> showPermissionIcons(permission)
        4 -> showPermissionGraphicRow(permission)
        8 -> showPermission2(permission)
        16 -> showPermission2(permission)
        else -> showPermission(permission)
    }
}

@Composable
fun showGraphData(modifier: Modifier, data: TemplateItemList) {
    showStackedBars(modifier, data)
}

@Composable
fun showWelcomeIcon(welcome: AppTaskHost) {
    val size = LocalWidgetSize.current.value
    if (size == 1) {
        // Size 1 shows only the welcome text, with no icon, inset by a horizontal ratio padding.
        showWelcomeLayout(Modifier.fillMaxSize().ratioPadding(0.1f, 0.0f), 1, welcome)
    } else if (size == 2 || size == 4) {
        // The icon must be a TemplateWidgetSpec, or the cast throws before anything is drawn.
        val iconHolder = IconHolder(welcome.icon as TemplateWidgetSpec)
        IconContentLayout({ iconHolder }) {
            showWelcomeLayout(Modifier.fillMaxSize(), size, welcome)
        }
    } else {
        val widgetHeight = LocalWidgetHeight.current
        // Size 16 gets 14dp side padding and every other size reaching this branch gets 16dp.
        val startPadding = if (LocalWidgetSize.current.value == 16) 14.dp else 16.dp
        val endPadding = if (LocalWidgetSize.current.value == 16) 14.dp else 16.dp
        // Top and bottom padding are a tenth of the widget height
        val verticalPadding = widgetHeight * 0.1f
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                .padding(start = startPadding, top = verticalPadding, end = endPadding, bottom = verticalPadding)
        ) {
            val icon = welcome.icon as TemplateWidgetSpec
            // The sizing and tint rules match showAppIcon, so a change to one of them should be
            // made to both.
            val iconSize = sizeByRatio(0.28f, 0.245f, 0.0f, 0.0f, 1.0f)
            val kind = icon.kind
            // Only plain icons get inner padding of 20% of their size, for example 8dp for a 40dp
            // icon. App icons get none.
            val iconPadding = if (kind == IconKind.Icon) iconSize * 0.2f else 0.dp
            // App icons are passed a transparent tint so that they are not recoloured. Other kinds
            // use their own tint or the theme icon colour.
            val tint = if (kind == IconKind.AppIcon) {
                resolveColor(FixedColorProvider(Color.Transparent))
            } else {
                resolveColor(icon.tint ?: LocalTemplateColors.current.iconColor)
            }
            TemplateIcon(icon, iconSize, iconPadding, tint)
            // The size passed here is never 1, 2 or 4 in this branch, so showWelcomeLayout takes
            // its bottom-aligned Welcome3 path.
            showWelcomeLayout(Modifier.fillMaxSize(), LocalWidgetSize.current.value, welcome)
        }
    }
}

@Composable
fun showPermission(permission: AppDataPayload) {
    val iconSize = sizeByRatio(0.28f, 0.11f, 0.0f, 0.0f, 1.0f)
    // The equal-weight spacers above and below the group centre the icon, title and description
    // vertically.
    Box(
        modifier = Modifier.fillMaxSize().ratioPadding(0.0f, 0.045f).layoutTag("Permission3"),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.weight(1f))
            showAppIcon(iconSize, permission.icon as TemplateWidgetSpec)
            Spacer(modifier = Modifier.height(12.dp))
            val title = permission.title as StyledText
            // showLabelText does not set maxLines on the text. The maxLines value only selects the
            // height ratio, so the 1 passed for the description picks the single-line ratio.
            showLabelText(title, 1, 3, 600, title.maxLines)
            val description = permission.description as StyledText?
            if (description != null) showLabelText(description, 3, 3, 400, 1)
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun showLargeSection(
    modifier: Modifier,
    data: ThemedContentLambda,
    content: @Composable () -> Unit
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxSize(),
            verticalArrangement = Arrangement.Bottom
        ) {
            // The empty weighted row takes up all spare height inside this weighted column, which
            // pushes the content to the bottom just above the graph.
            Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                Row(modifier = Modifier.fillMaxWidth().weight(1f)) {}
                Row(modifier = Modifier.fillMaxWidth().wrapContentHeight()) { content() }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The graph is optional. When data.graph is null, only the 4dp spacer remains under
            // the content.
            val graph = data.graph as TemplateItemList?
            if (graph != null) showGraphData(Modifier.fillMaxWidth().ratioHeight(0.15f), graph)
        }
    }
}

@Composable
fun showPermission2(permission: AppDataPayload) {
    val iconSize = sizeByRatio(0.28f, 0.245f, 0.0f, 0.0f, 1.0f)
    Box(
        modifier = Modifier.fillMaxSize().ratioPadding(0.0f, 0.1f).layoutTag("Permission2"),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Three equal weights split the free height around the icon and the text block, so the
            // larger icon sits between the two gaps instead of resting on the title.
            Spacer(modifier = Modifier.weight(1f))
            showAppIcon(iconSize, permission.icon as TemplateWidgetSpec)
            Spacer(modifier = Modifier.weight(1f))
            val title = permission.title as StyledText
            showLabelText(title, 1, 3, 600, title.maxLines)
            Spacer(modifier = Modifier.height(2.dp))
            val description = permission.description as StyledText?
            if (description != null) showLabelText(description, 3, 3, 400, 1)
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun showCompactSection(
    modifier: Modifier,
    data: ThemedContentLambda,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The empty row wraps no content and has no height. The weighted spacer below it pushes
        // the content and graph to the bottom.
        Row(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {}
        Spacer(modifier = Modifier.weight(1f))
        content()
        Spacer(modifier = Modifier.height(4.dp))
        val graph = data.graph as TemplateItemList?
        if (graph != null) showGraphData(Modifier.fillMaxWidth().ratioHeight(0.15f), graph)
    }
}

@Composable
fun showAppIcon(size: Dp, spec: TemplateWidgetSpec) {
    val kind = spec.kind
    val padding = if (kind == IconKind.Icon) size * 0.2f else 0.dp
    val tint = if (kind == IconKind.AppIcon) {
        resolveColor(FixedColorProvider(Color.Transparent))
    } else {
        resolveColor(spec.tint ?: LocalTemplateColors.current.iconColor)
    }
    TemplateIcon(spec, size, padding, tint)
}

@Composable
fun showLabelText(
    text: StyledText,
    type: Int,
    textAlign: Int,
    fontWeight: Int,
    maxLines: Int,
    compact: Boolean = false
) {
    // These assignments change the caller's StyledText object, so anything that reads it later
    // sees overflow 2 and the new alignment.
    text.overflow = 2
    text.textAlign = textAlign
    val size = LocalWidgetSize.current.value
    // Text height as a fraction of the available height, by text type and widget size
    val heightRatio = when (type) {
        1 -> if (WidgetSize.compare(size, 4) <= 0) 0.31f
        else if (WidgetSize.compare(size, 16) <= 0) (if (maxLines == 1) 0.125f else 0.245f)
        else 0.055f
        // Type 3 follows the same size bands, and only the smallest band depends on maxLines. Any
        // other type, such as 2, uses 0.4 for one line or 0.8 for more.
        3 -> if (WidgetSize.compare(size, 4) <= 0) (if (maxLines == 1) 0.26f else 0.52f)
        else if (WidgetSize.compare(size, 16) <= 0) 0.105f
        else 0.04f
        else -> if (maxLines == 1) 0.4f else 0.8f
    }
    val sizing = TextSizing(0.0f, heightRatio, textTypeStyle(type), compact, 7)
    val defaultColor = LocalTemplateColors.current.textColor
    RatioText(Modifier.fillMaxWidth(), text, sizing, fontWeight, text.color ?: defaultColor)
}

@Composable
fun showPermissionIcons(permission: AppDataPayload) {
    // The icon is given to IconContentLayout through a lambda that returns the holder, and the
    // title and optional description are drawn as its content.
    val iconHolder = IconHolder(permission.icon as TemplateWidgetSpec)
    IconContentLayout({ iconHolder }) {
        val title = permission.title as StyledText
        showLabelText(title, 1, 3, 600, title.maxLines)
        val description = permission.description as StyledText?
        if (description != null) showLabelText(description, 3, 3, 400, 1)
    }
}

@Composable
fun showWelcomeText(
    text: StyledText,
    type: Int,
    textAlign: Int,
    maxLines: Int,
    fontWeight: Int,
    compact: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Unlike showLabelText, this function also writes maxLines onto the text, so the line limit
    // and the height ratio always agree.
    text.overflow = 2
    text.textAlign = textAlign
    text.maxLines = maxLines
    val size = LocalWidgetSize.current.value
    val heightRatio = when (type) {
        // For type 1 at size 2 or 4, more than one line doubles the ratio from 0.31 to 0.61. Other
        // sizes use 0.125.
        1 -> when (size) {
            1 -> 0.3f
            2, 4 -> if (maxLines != 1) 0.61f else 0.31f
            else -> 0.125f
        }
        2 -> 0.3f
        else -> when (size) {
            1 -> 0.3f
            2, 4 -> 0.26f
            else -> when (maxLines) {
                1 -> 0.105f
                2 -> 0.205f
                else -> 0.31f
            }
        }
    }
    val sizing = TextSizing(0.0f, heightRatio, textTypeStyle(type), compact, 7)
    val defaultColor = LocalTemplateColors.current.textColor
    RatioText(modifier, text, sizing, fontWeight, text.color ?: defaultColor)
}

@Composable
fun showPermissionGraphic(permission: AppDataPayload) {
    Box(
        modifier = Modifier.fillMaxSize().ratioPadding(0.1f, 0.0f).layoutTag("Permission1"),
        contentAlignment = Alignment.Center
    ) {
        val title = permission.title as StyledText
        // The smallest permission layout draws only the title, compact and with type 2, and
        // ignores the icon and the description.
        showLabelText(title, 2, 3, 600, title.maxLines, true)
    }
}

@Composable
fun showCompactOrLarge(data: ThemedContentLambda, content: @Composable () -> Unit) {
    when (LocalWidgetSize.current.value) {
        // Size 8 gets no top padding because the compact section pins its content to the bottom.
        // Every other size reaching here uses the large section with 16dp top padding.
        8 -> showCompactSection(
            Modifier.padding(start = 14.dp, top = 0.dp, end = 14.dp, bottom = 14.dp).fillMaxSize(),
            data,
            content
        )
        else -> showLargeSection(
            Modifier.padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 14.dp).fillMaxSize(),
            data,
            content
        )
    }
}

@Composable
fun showTopSectionOnly(data: ThemedContentLambda, content: @Composable () -> Unit) {
    showTopSection(Modifier.ratioPadding(0.105f, 0.0f).fillMaxSize(), data, content)
}

@Composable
fun showTopSection(
    modifier: Modifier,
    data: ThemedContentLambda,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 1 above and 2 below put the content and graph block one third of the way down
        // the free space, for example 30dp above and 60dp below with 90dp spare.
        Spacer(modifier = Modifier.width(1.dp).weight(1f))
        content()
        Spacer(modifier = Modifier.height(2.dp))
        val graph = data.graph as TemplateItemList?
        if (graph != null) showGraphData(Modifier.fillMaxWidth().ratioHeight(0.225f), graph)
        Spacer(modifier = Modifier.width(1.dp).weight(2f))
    }
}

@Composable
fun showStackedBars(modifier: Modifier, data: TemplateItemList) {
    val clipped = modifier.clipToShape(CornerShape(GraphCornerRadius))
    // In colour mode 1 the background comes from data.backgroundColor. In any other mode the
    // background is transparent.
    val backgroundColor = if (LocalColorMode.current.value == 1) {
        val graphBackground = LocalTemplateColors.current.graphBackground
        resolveColor(data.backgroundColor)
    } else {
        Color.Transparent
    }
    Box(modifier = clipped.background(backgroundColor)) {
        val items = data.items
        val colors = DefaultGraphColors.toList()
        // BigDecimal keeps the running remainder exact, and building each value from its string
        // form subtracts 0.1 as 0.1 rather than as its binary float expansion.
        var remaining = BigDecimal("1.0")
        var index = items.size - 1
        val groupCount = items.size / 10
        // Bars are drawn from the last section backwards, each one covering the rest of the graph,
        // in groups of at most ten per layer
        for (group in 0..groupCount) {
            Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                while (index >= 0) {
                    GraphBar(
                        remaining.toFloat(),
                        Modifier.fillMaxSize(),
                        if (LocalColorMode.current.value == 1) items[index].color
                        else Color(if (index < colors.size) colors[index] else colors[colors.size - 1]),
                        Color.Transparent,
                        GraphType.Stacked,
                        null
                    )
                    remaining = remaining.subtract(BigDecimal(items[index].value.toString()))
                    // The break happens once index drops to 9, 19, 29 and so on. At -1 the test
                    // gives -1 in Kotlin, so the final group ends through the while condition.
                    if (--index % 10 == 9) break
                }
            }
        }
        // A total other than exactly 1 is only logged, and the bars stay as drawn. An empty list
        // leaves 1.0 and so also logs.
        if (remaining.compareTo(BigDecimal.ZERO) != 0) {
            val message = "GraphTemplate: The rest of the section is $remaining, the sum is not 1.0!!"
            logMessage(LogChannel.TEMPLATE, " ", message, "StackedGraph")
        }
    }
}

@Composable
fun showWelcomeLayout(modifier: Modifier, size: Int, welcome: AppTaskHost) {
    // The title must be a StyledText, while the description may be null and is then skipped in
    // every branch.
    val description = welcome.description as StyledText?
    val title = welcome.title as StyledText
    if (size == 1) {
        Box(modifier = modifier.layoutTag("Welcome2"), contentAlignment = Alignment.Center) {
            // Size 1 shows only a single-line compact title, centred, and never shows the
            // description.
            showWelcomeText(title, 2, 3, 1, 600, true)
        }
    } else if (size == 2 || size == 4) {
        Box(modifier = modifier.layoutTag("Welcome2"), contentAlignment = Alignment.Center) {
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                // The title keeps its own line limit here, and the description is capped at one
                // line below a 3dp gap.
                showWelcomeText(title, 1, 4, title.maxLines, 600)
                if (description != null) showWelcomeText(
                    description, 3, 4, 1, 400,
                    modifier = Modifier.padding(top = 3.dp)
                )
            }
        }
    } else {
        Box(
            modifier = Modifier.fillMaxSize().layoutTag("Welcome3"),
            contentAlignment = Alignment.BottomStart
        ) {
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 2.dp)) {
                // In the larger sizes the block is pinned bottom-start. The title is limited to
                // one line, and the description keeps its own maxLines.
                showWelcomeText(
                    title, 1, 4, 1, 600,
                    modifier = Modifier.wrapContentHeight().padding(vertical = 2.dp)
                )
                if (description != null) showWelcomeText(
                    description, 3, 4, description.maxLines, 400,
                    modifier = Modifier.wrapContentHeight()
                )
            }
        }
    }
}

@Composable
fun showPermissionGraphicRow(permission: AppDataPayload) {
    val iconHolder = IconHolder(permission.icon as TemplateWidgetSpec)
    IconContentLayout({ iconHolder }) {
        val title = permission.title as StyledText
        showLabelText(title, 1, 3, 600, title.maxLines)
        val description = permission.description as StyledText?
        if (description != null) showLabelText(description, 3, 3, 400, 1)
    }
}
