/*
 * A RecyclerView that keeps a RoundedCorners value from c_2.T and works out a corner color from
 * the theme. The init block resolves roundedCornerColor, falling back to light or dark defaults.
 * It then builds four CornerDecoration objects at 0, 90, 180 and 270 degrees, all sharing one
 * white fill Paint and one SRC_IN filter of that color. Last, it adds a
 * RoundedCornerItemDecoration.
 */
package com.samsung.android.forest.common.view

import decoration.RoundedCornerItemDecoration
import viewsupport.RoundedCornerLayout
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
import com.bumptech.glide.c_2
import roundedcorner.CornerDecoration
import roundedcorner.RoundedCorners

class RoundedCornerRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0), RoundedCornerLayout {
    val seslListRoundedCorner: RoundedCorners?

    init {
        seslListRoundedCorner = c_2.T(this, context)
        val listScrollPadding = Rect()
        val resources = context.resources
        val radius = resources.getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius)
        val LIGHT = c_2.X(context)
        val typedValue = TypedValue()
        val theme = context.theme
        var color: Int
        theme.resolveAttribute(R.attr.roundedCornerColor, typedValue, true)
        val resId = typedValue.resourceId
        // A color resource reference takes priority: an attribute pointing at a color resource has
        // a resource id and a color type, so its color comes from resources. An inline literal
        // such as #FF000000 has no resource id and falls through to the data check.
        if (resId > 0 && typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
            && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) {
            color = resources.getColor(resId)
        } else {
            color = typedValue.data
            // The inline value is kept only if nonzero and of a color type; otherwise LIGHT picks
            // the light or dark default. Opaque ARGB values are negative as Int, so any nonzero
            // value is considered.
            if (color != 0) {
                if (!(typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                            && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                ) {
                    color = if (!LIGHT) {
                        resources.getColor(R.color.sesl_round_and_bgcolor_dark)
                    } else {
                        resources.getColor(R.color.sesl_round_and_bgcolor_light)
                    }
                }
            } else {
                color = if (!LIGHT) {
                    resources.getColor(R.color.sesl_round_and_bgcolor_dark)
                } else {
                    resources.getColor(R.color.sesl_round_and_bgcolor_light)
                }
            }
        }
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        // SRC_IN keeps the paint's coverage and replaces its white with the resolved color, so
        // shapes drawn with this paint take the theme color.
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        val cornerDecoration: CornerDecoration =
            CornerDecoration(
                radius,
                paint,
                0f
            )
        cornerDecoration.colorFilter = colorFilter
        val cornerDecoratio2: CornerDecoration =
            CornerDecoration(
                radius,
                paint,
                90f
            )
        cornerDecoratio2.colorFilter = colorFilter
        val cornerDecoration3: CornerDecoration =
            CornerDecoration(
                radius,
                paint,
                270f
            )
        cornerDecoration3.colorFilter = colorFilter
        val cornerDecoration4: CornerDecoration =
            CornerDecoration(
                radius,
                paint,
                180f
            )
        cornerDecoration4.colorFilter = colorFilter
        addItemDecoration(RoundedCornerItemDecoration())
    }

    override fun initCorners(
        context: Context?,
        corners: RoundedCorners?,
        cornerStyle: Int
    ) {
        // Forwards directly to c_2.f0; seslListRoundedCorner is not changed here.
        c_2.f0(context, corners, cornerStyle)
    }
}
