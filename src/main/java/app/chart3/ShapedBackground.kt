package app.chart3

import androidx.annotation.DrawableRes
import com.samsung.android.forest.R

/**
 * Background shapes a small square widget can take, in the order of the shape setting (its index
 * is stored as WidgetSettingModel.shapeIndex). [drawable] is the shape's mask; [None] is the
 * plain rounded rectangle.
 */
enum class ShapeType(@DrawableRes val drawable: Int) {
    None(R.drawable.widget_bg_shape_00),
    RightLeaf(R.drawable.widget_bg_shape_01),
    LeftLeaf(R.drawable.widget_bg_shape_02),
    LeftSpeechBalloon(R.drawable.widget_bg_shape_03),
    RightSpeechBalloon(R.drawable.widget_bg_shape_04)
}

/**
 * The background of a widget frame: its [shape], filled with the widget's background color.
 */
class ShapedBackground(val shape: ShapeType)
