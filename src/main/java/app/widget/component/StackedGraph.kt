/*
 * Draws a share bar for both render targets by painting it into a fixed 600 x 40 px bitmap and
 * letting the image stretch it over the slot. Each branch passes its own toolkit's context to
 * drawStackedBar, which supplies the colors and the layout direction; nothing is remembered, so a
 * new bitmap is painted on every composition.
 */
package app.widget.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale as ComposeContentScale
import androidx.compose.ui.platform.LocalContext as ComposeLocalContext
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import app.chart3.StackedGraphValue
import app.chart3.TemplateItemList
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget

/**
 * A horizontal bar across the available width, [height] dp high with round ends: one segment per
 * value of [graph], as long as its share (0..1) and in its color, from the start side; what the
 * shares leave free shows the graph's track color.
 */
@Composable
fun StackedGraph(graph: TemplateItemList, height: Float) {
    // FillBounds ignores aspect ratio, so the round ends stay circular only when the slot is close
    // to 15:1 and become ellipses otherwise.
    if (LocalRenderTarget.current == RenderTarget.Glance) {
        val context = LocalContext.current
        Image(
            provider = ImageProvider(drawStackedBar(context, graph)),
            contentDescription = null,
            modifier = GlanceModifier.fillMaxWidth().height(height.dp),
            contentScale = ContentScale.FillBounds,
        )
    } else {
        val context = ComposeLocalContext.current
        Image(
            painter = BitmapPainter(drawStackedBar(context, graph).asImageBitmap()),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(height.dp),
            contentScale = ComposeContentScale.FillBounds,
        )
    }
}

/**
 * The bar as a bitmap the image scales to the graph's size; right to left under an RTL layout.
 */
private fun drawStackedBar(context: Context, graph: TemplateItemList): Bitmap {
    val bitmap = Bitmap.createBitmap(BAR_WIDTH_PX, BAR_HEIGHT_PX, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val bounds = RectF(0f, 0f, BAR_WIDTH_PX.toFloat(), BAR_HEIGHT_PX.toFloat())
    val radius = BAR_HEIGHT_PX / 2f
    // Clipping first lets the track and every segment be plain rectangles that take their round
    // ends from the clip.
    canvas.clipPath(Path().apply { addRoundRect(bounds, radius, radius, Path.Direction.CW) })
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    // The track is painted over the whole bar first, so later segments cover it and only the
    // unclaimed rest shows.
    paint.color = graph.layout.getColor(context).toArgb()
    canvas.drawRect(bounds, paint)
    val rtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    var start = 0f
    for (item in graph.items) {
        // Any item that is not a StackedGraphValue throws ClassCastException here.
        val value = item as StackedGraphValue
        // A share of 0.25 gives 150 px; shares are not normalized, so a sum above 1 runs past the
        // end and is cut by the clip.
        val length = value.value.coerceIn(0f, 1f) * BAR_WIDTH_PX
        paint.color = value.color.toArgb()
        // Under RTL the offset counts from the right edge: start 150 and length 90 give 360..450.
        val left = if (rtl) BAR_WIDTH_PX - start - length else start
        canvas.drawRect(left, 0f, left + length, BAR_HEIGHT_PX.toFloat(), paint)
        start += length
    }
    return bitmap
}

private const val BAR_WIDTH_PX = 600
private const val BAR_HEIGHT_PX = 40
