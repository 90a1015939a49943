/*
 * Sets up a RecyclerView with rounded corners and a theme-based corner color. The corner drawable
 * from d_2 is kept private and is exposed read-only through seslListRoundedCorner. Init resolves
 * the corner color, builds a color filter from it and adds an ItemOffsetDecoration.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.R
import androidx.recyclerview.widget.RecyclerView
import app.category2.ForestUtils
import app.forest.queries.RoundedCornerHost
import app.list.decoration.ItemOffsetDecoration
import com.bumptech.glide.d_2
import corner.CornerDrawable
import corner.ListDividerDrawable

class RoundedCornerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), RoundedCornerHost {

    private val corners: ListDividerDrawable? = d_2.createRoundedCornerContext(this, context)

    override fun configureCorners(
        context: Context,
        drawable: ListDividerDrawable,
        flags: Int
    ) {
        drawable.setCornerRadius(15, flags)
        drawable.setCornerMask(15)
    }

    val seslListRoundedCorner: ListDividerDrawable?
        get() = corners

    init {
        Rect()

        val resources = context.resources
        val radius = resources.getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius)
        val isLight = ForestUtils.isLightTheme(context)

        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        // A color resource ID wins when there is one. Otherwise the inline color data is used, and
        // the light or dark fallback applies only when neither is usable. For example, an inline
        // value of 0 with no resource ID counts as unset and falls back.
        val colorRes = typedValue.resourceId
        val colorType = typedValue.type

        // Types 28..31 are the color value types
        val cornerColor = if (colorRes > 0 && colorType >= 28 && colorType <= 31) {
            resources.getColor(colorRes)
        } else {
            val data = typedValue.data
            if (data != 0 && colorType >= 28 && colorType <= 31) {
                data
            } else {
                resources.getColor(if (!isLight) R.color.sesl_round_and_bgcolor_dark else R.color.sesl_round_and_bgcolor_light)
            }
        }

        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        // The paint fills white, and the SRC_IN filter replaces that white with cornerColor while
        // keeping the alpha of the drawn shape.
        val colorFilter = PorterDuffColorFilter(cornerColor, PorterDuff.Mode.SRC_IN)

        CornerDrawable(radius, paint, 0.0f).colorFilter = colorFilter
        CornerDrawable(radius, paint, 90.0f).colorFilter = colorFilter
        CornerDrawable(radius, paint, 270.0f).colorFilter = colorFilter
        CornerDrawable(radius, paint, 180.0f).colorFilter = colorFilter

        addItemDecoration(ItemOffsetDecoration())
    }
}
