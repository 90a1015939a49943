package app.util

import android.util.TypedValue
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.category2.ForestUtils
import com.samsung.android.forest.R

/**
 * The bottom system-bar inset of the window the view is attached to; 0 while it is not attached.
 */
fun View.bottomInset(): Int =
    ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0

/**
 * The theme's roundedCornerColor as a colour, resolved the way the rounded-corner lists do: a
 * colour resource or a colour value, else the default round-and-background colour of the light or
 * dark theme.
 */
fun View.roundedCornerColor(): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
    val isColor = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
    if (isColor && typedValue.resourceId > 0) {
        return context.getColor(typedValue.resourceId)
    }
    if (isColor && typedValue.data != 0) {
        return typedValue.data
    }
    return context.getColor(
        if (ForestUtils.isLightTheme(context)) R.color.sesl_round_and_bgcolor_light else R.color.sesl_round_and_bgcolor_dark
    )
}
