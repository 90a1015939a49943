/*
 * Draws an app timer icon into a fresh square bitmap: a filled circle in either the no-limit color
 * or the icon data's own color, with the icon's drawable tinted and centered on top. findIconByKey
 * turns the stored key into an icon entry, falling back to APP_TIMER_ICON_00 for unknown keys.
 */
package app.ui.click

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.IconData

object AppTimerIcons {
    /** Every icon, in the order the icon picker shows them. */
    val entries: List<AppTimerIcon>
        get() = AppTimerIcon.entries

    fun createIconBitmap(context: Context, iconData: IconData, noLimit: Boolean): Bitmap {
        // The same dimension sets both the bitmap's width and height and the circle's diameter, so
        // the circle drawn at (half, half) with radius half touches all four edges.
        val size = context.resources.getDimensionPixelSize(R.dimen.app_timer_icon_image_background_size)
        val half = size / 2.0f
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val bgPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = if (noLimit) {
                context.getColor(R.color.dw_app_timer_icon_container_no_limit_today_color)
            } else {
                iconData.getColorOrRandom()
            }
        }
        canvas.drawCircle(half, half, half, bgPaint)

        // This is the space left around the image, not the image's size; half of it on each side
        // centers the drawable. With a 48 px background and a 32 px image, the offset is 8 and the
        // bounds run from 8 to 40.
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.app_timer_icon_image_background_size) -
            context.resources.getDimensionPixelSize(R.dimen.app_timer_icon_image_size)
        val offset = iconSize / 2

        val iconResource = findIconByKey(iconData.getKeyOrDefault())
        val iconDrawable = context.resources.getDrawable(iconResource.drawableRes, context.theme)
        iconDrawable.bounds = Rect(offset, offset, size - offset, size - offset)
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the preview
        // color.
        iconDrawable.colorFilter = BlendModeColorFilter(
            context.resources.getColor(R.color.dw_app_timer_icon_preview_color, context.theme),
            BlendMode.SRC_IN
        )
        iconDrawable.draw(canvas)

        return bitmap
    }

    fun findIconByKey(key: String): AppTimerIcon {
        return AppTimerIcon.entries.firstOrNull { it.key == key } ?: AppTimerIcon.APP_TIMER_ICON_00
    }
}
