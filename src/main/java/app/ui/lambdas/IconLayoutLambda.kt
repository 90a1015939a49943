/*
 * Draws an icon tile. It picks a background color, sizes the modifier from range and size, and
 * then shows an IconContentLambda inside through DebugPlaceholder.showContent. The color choice
 * reads values from composer, so it happens inside invoke and not at construction. When (changed
 * and 0xb) == 2 and composer.y() is true, only composer.P() runs and nothing is drawn.
 */
package app.ui.lambdas

import app.chart3.IconKind
import app.chart3.TemplateStyles
import app.chart3.TemplateWidgetSpec
import app.device.ComposeText
import app.glance.ui.DebugPlaceholder
import app.widget.IconContentLambda
import kotlin.jvm.internal.Lambda

class IconLayoutLambda(
    modifier: Q1.r_2,
    @JvmField val icon: B2.a_2?,
    @JvmField val iconKind: IconKind,
    @JvmField val tinted: Boolean,
    @JvmField val range: Pair<Float, Float>,
    @JvmField val size: Float,
    @JvmField val style: TemplateWidgetSpec
) : Lambda<Unit>(2), (Q.r_2, Int) -> Unit {
    override fun invoke(composer: Q.r_2, changed: Int) {
        if (changed and 0xb != 2 || !composer.y()) {
            composer.W(1029850217)
            composer.p(false)
            composer.W(1029850568)
            // A null icon or the AppIcon kind gets B2.i(j0.h_2.f), a tinted icon keeps its own
            // value, and only untinted icons consult the style.
            val tintColor: B2.a_2 = if (icon == null || iconKind == IconKind.AppIcon) {
                B2.i(j0.h_2.f)
            } else if (tinted) {
                icon
            } else {
                composer.W(1029850908)
                val accentStyle = (composer.j(TemplateStyles.accentStyle) as e2.b_2).a
                // For example, if e2.b_2.a(accentStyle, 1) returns 0 or less, the fallback color
                // is used instead of themeColors.s.
                val useFallback = e2.b_2.a(accentStyle, 1) <= 0
                composer.p(false)
                var result: B2.a_2 = icon
                if (useFallback) {
                    result = B2.i(j0.h_2.f)
                } else {
                    // Untinted icons take the theme color when the style allows it
                    composer.W(1029850954)
                    val themeColors = composer.j(Q1.k_2.e) as b2.a_2
                    result = themeColors.s
                    composer.p(false)
                }
                result
            }
            composer.p(false)
            val modifier = ComposeText.background(Q1.p_2.a, tintColor)
            // size is passed twice, next to both ends of range.
            val hSlot = ComposeText.resized(
                modifier,
                range.first,
                range.second,
                size,
                size,
                composer,
                196608,
                0
            )
            composer.W(1029851562)
            composer.p(false)
            val content = Y.f_2.b(composer, 1862867279, IconContentLambda(range, iconKind, size, style))
            DebugPlaceholder.showContent(
                hSlot,
                c2.c_2.g,
                "Combine2",
                false,
                content,
                composer,
                221568,
                8
            )
            return
        }
        composer.P()
    }

}
