package app.chart3

import androidx.glance.ImageProvider
import androidx.glance.unit.ColorProvider
import app.widget.data.ContentData

/**
 * An image slot of a widget template: the image, what it says to accessibility services, how it
 * is drawn and, for icons, the tint that replaces its colors (null keeps the theme's icon color).
 */
open class ImageResource(
    icon: ImageProvider,
    val contentDescription: String? = null,
    val kind: IconKind = IconKind.Icon,
    color: ColorProvider? = null,
) : ContentData() {

    val provider: ImageProvider = icon

    var tint: ColorProvider? = color
}
