package app.widget.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter as ComposeColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale as ComposeContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.glance.AndroidResourceImageProvider
import androidx.glance.BitmapImageProvider
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.IconImageProvider
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ContentScale
import androidx.glance.layout.size
import app.chart3.IconKind
import app.chart3.ImageResource
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import theme.LocalWidgetColors

/**
 * Draws [image] in a square of [size] dp, see the other WidgetImage.
 */
@Composable
fun WidgetImage(image: ImageResource, size: Float) = WidgetImage(image, size, size)

/**
 * Draws [image] in a box of [width] x [height] dp for the current render target. Icons are fitted
 * and tinted (their own tint, else the widget's icon color); app icons and pictures keep their
 * colors, pictures are cropped to fill the box.
 */
@Composable
fun WidgetImage(image: ImageResource, width: Float, height: Float) {
    val tint = image.tint ?: if (image.kind == IconKind.Icon) LocalWidgetColors.current?.iconColor else null
    if (LocalRenderTarget.current == RenderTarget.Glance) {
        Image(
            provider = image.provider,
            contentDescription = image.contentDescription,
            modifier = GlanceModifier.size(width.dp, height.dp),
            contentScale = if (image.kind == IconKind.Image) ContentScale.Crop else ContentScale.Fit,
            colorFilter = tint?.let { ColorFilter.tint(it) },
        )
    } else {
        val context = LocalContext.current
        val painter = painterOf(image.provider) ?: return
        Image(
            painter = painter,
            contentDescription = image.contentDescription,
            modifier = Modifier.size(width.dp, height.dp),
            contentScale = if (image.kind == IconKind.Image) ComposeContentScale.Crop else ComposeContentScale.Fit,
            colorFilter = tint?.let { ComposeColorFilter.tint(it.getColor(context)) },
        )
    }
}

/**
 * A Compose painter for a Glance image: a drawable resource, a bitmap or an icon. Other providers
 * (content URIs) cannot be drawn in the in-app preview and give null.
 */
@Composable
private fun painterOf(provider: ImageProvider): Painter? {
    val context = LocalContext.current
    return when (provider) {
        is AndroidResourceImageProvider -> painterResource(provider.resId)
        is BitmapImageProvider -> remember(provider) { BitmapPainter(provider.bitmap.asImageBitmap()) }
        is IconImageProvider -> remember(provider) {
            provider.icon.loadDrawable(context)?.toBitmap()?.let { BitmapPainter(it.asImageBitmap()) }
        }
        else -> null
    }
}
