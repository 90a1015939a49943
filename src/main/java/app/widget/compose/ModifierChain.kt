package app.widget.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.glance.GlanceModifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.fillMaxHeight as glanceFillMaxHeight
import androidx.glance.layout.fillMaxSize as glanceFillMaxSize
import androidx.glance.layout.fillMaxWidth as glanceFillMaxWidth
import androidx.glance.layout.height as glanceHeight
import androidx.glance.layout.padding as glancePadding
import androidx.glance.layout.size as glanceSize
import androidx.glance.layout.width as glanceWidth
import androidx.glance.layout.wrapContentSize as glanceWrapContentSize
import androidx.glance.unit.ColorProvider

// kind 0 wraps a Compose Modifier, any other kind a GlanceModifier.
class ModifierChain(
    val kind: Int,
) {

    /**
     * This starts null, and every step casts it to a non-null modifier type. It must be seeded, as
     * buildModifier does, before the first step, or the cast throws.
     */
    var modifier: Any? = null

    /**
     * Each step replaces modifier with the extended chain and returns this, so steps chain and
     * their call order is kept in the result.
     */
    fun background(
        color: Long,
        shape: Float,
    ): ModifierChain {
        // Kind 0 expects a Compose Modifier here and any other kind a GlanceModifier, or the cast
        // throws.
        when (kind) {
            0 -> modifier = (modifier as Modifier).background(Color(color.toULong()), RoundedCornerShape(shape.dp))
            else -> modifier = (modifier as GlanceModifier).background(ColorProvider(Color(color.toULong()))).cornerRadius(shape.dp)
        }
        return this
    }

    fun size3(): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).fillMaxSize()
            else -> (modifier as GlanceModifier).glanceFillMaxSize()
        }
        return this
    }

    fun size2(): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).fillMaxWidth()
            else -> (modifier as GlanceModifier).glanceFillMaxWidth()
        }
        return this
    }

    /**
     * The share [ratio] of the widget's height (the graph height ratios of the dimension
     * resources): Compose takes it of the space it lays out in, Glance, which has no fractional
     * size, of the widget size the host reports. Unlike the other steps this is composable, so it
     * can only run inside composition, such as buildModifier's lambda.
     */
    @Composable
    fun fillHeightFraction(ratio: Float): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).fillMaxHeight(ratio)
            else -> (modifier as GlanceModifier).glanceHeight((LocalWidgetSize.current.height * ratio).dp)
        }
        return this
    }

    /**
     * A square of [size] dp: with a corner radius of half the size the callers draw dots and
     * round buttons, in a column it is a spacer of that height.
     */
    fun squareSize(size: Float): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).size(size.dp)
            else -> (modifier as GlanceModifier).glanceSize(size.dp)
        }
        return this
    }

    fun size(width: Float, height: Float): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).size(width.dp, height.dp)
            else -> (modifier as GlanceModifier).glanceSize(width.dp, height.dp)
        }
        return this
    }

    fun width(size: Float): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).width(size.dp)
            else -> (modifier as GlanceModifier).glanceWidth(size.dp)
        }
        return this
    }

    fun size4(): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).wrapContentSize()
            else -> (modifier as GlanceModifier).glanceWrapContentSize()
        }
        return this
    }

    /**
     * The target this chain builds for: 0 for Compose, any other value for Glance.
     */
    val type: Int
        get() = kind

    /**
     * Fills the available width.
     */
    fun fillWidth(): ModifierChain = size2()

    /**
     * Fills the available height.
     */
    fun fillHeight(): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).fillMaxHeight()
            else -> (modifier as GlanceModifier).glanceFillMaxHeight()
        }
        return this
    }

    /**
     * Fills the available width and height.
     */
    fun fillMaxSize(): ModifierChain = size3()

    /**
     * Sizes to the content.
     */
    fun wrapContent(): ModifierChain = size4()

    /**
     * Fixed width; [mask] is the callers' default-argument mask and changes nothing.
     */
    fun width(size: Float, mask: Int): ModifierChain = width(size)

    /**
     * Inner spacing on each side, in dp.
     */
    fun padding(start: Float = 0f, top: Float = 0f, end: Float = 0f, bottom: Float = 0f): ModifierChain {
        modifier = when (kind) {
            0 -> (modifier as Modifier).padding(start.dp, top.dp, end.dp, bottom.dp)
            else -> (modifier as GlanceModifier).glancePadding(start.dp, top.dp, end.dp, bottom.dp)
        }
        return this
    }

    /**
     * A new link for the same target, starting from an empty modifier; this chain is left as it
     * is.
     */
    fun append(): ModifierChain = ModifierChain(kind).also {
        it.modifier = if (kind == 0) Modifier else GlanceModifier
    }
}
