/*
 * Either forwards its stored template arguments to GlanceTemplate or, for variant 2, draws a run
 * of chart bars. Those bars share a counter and a running total with the caller through Ref
 * holders. Both holders are changed in place, so each call continues where the previous one
 * stopped instead of restarting. The variant-2 constructor reuses the generic fields: description
 * holds the index, background the remaining total, action the segments and content the color list.
 * In that variant colors keeps the chart object, which invoke never reads.
 */
package glance.template

import Q.r_2
import Q.z_2
import sizing.ColorStyle
import templates.GlanceTemplate
import widget.ChartData
import widget.ChartSegment
import widget.WidgetBackground
import widget.WidgetLocals
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// One lambda class for several composables; variant picks the case.
class DelayedAnimationLambda : Lambda<Unit>, Function2<r_2, Int, Unit> {
    @JvmField val variant: Int
    @JvmField val description: Serializable?
    @JvmField val background: Any?
    @JvmField val colors: Any?
    @JvmField val action: Any?
    @JvmField val content: Any?

    constructor(
        description: String?,
        background: WidgetBackground?,
        colors: b2.a_2?,
        action: R1.a_2?,
        content: Y.e_2?,
        flags: Int,
        variant: Int,
    ) : super(2) {
        // Variants 0 and 1 take the same path in invoke; flags is not stored.
        this.variant = variant
        this.description = description
        this.background = background
        this.colors = colors
        this.action = action
        this.content = content
    }

    override fun invoke(composer: r_2, changed: Int) {
        when (variant) {
            0 -> GlanceTemplate(
                description as String?,
                background as WidgetBackground?,
                colors as b2.a_2?,
                action as R1.a_2?,
                content as Y.e_2?,
                composer,
                z_2.u(1572865),
            )

            1 -> GlanceTemplate(
                description as String?,
                background as WidgetBackground?,
                colors as b2.a_2?,
                action as R1.a_2?,
                content as Y.e_2?,
                composer,
                z_2.u(1572865),
            )

            else -> {
                @Suppress("UNCHECKED_CAST")
                val segments = action as ArrayList<ChartSegment>
                @Suppress("UNCHECKED_CAST")
                val remaining = background as Ref.ObjectRef<BigDecimal>
                @Suppress("UNCHECKED_CAST")
                val colorValues = content as List<Number>
                val index = description as Ref.IntRef
                // Drawing runs unless both the masked changed bits equal 2 and composer.y()
                // returns true.
                if ((changed and 0xb) != 2 || !composer.y()) {
                    // Draws one bar per segment, walking down to the start of the current group of ten.
                    do {
                        // Starting from 23, the loop draws bars 23, 22, 21 and 20. The decrement
                        // then gives 19, whose remainder is 9, so the loop ends and 19 stays in
                        // the holder for the next call. Starting from 9, bars 9 down to 0 are
                        // drawn and the index reaches -1. Its remainder of -1 lets the loop go
                        // round once more, and it stops here.
                        if (index.element < 0) {
                            break
                        }
                        // Each bar shows the total as it stands before this segment is subtracted.
                        val progress = remaining.element.toFloat()
                        val modifier = F6.a_2.s(Q1.p_2.a)
                        // When the ColorStyle value is 1, the segment's own color is used.
                        // Otherwise colorValues is indexed and clamped to its last entry, so that
                        // list needs at least one entry.
                        val color = if ((composer.j(WidgetLocals.LocalColorStyle) as ColorStyle).value == 1) {
                            segments[index.element].color
                        } else {
                            j0.r_2.b(
                                if (index.element < colorValues.size) colorValues[index.element].toInt()
                                else colorValues[colorValues.size - 1].toInt()
                            )
                        }
                        S1.j0_2.g(progress, modifier, B2.i(color), B2.i(j0.h_2.f), composer, 4608)
                        // The segment value is turned into text before it becomes a BigDecimal.
                        // The new total is written back into the shared holder.
                        remaining.element = remaining.element.subtract(BigDecimal(segments[index.element].value.toString()))
                    } while (--index.element % 10 != 9)
                } else {
                    composer.P()
                }
            }
        }
    }

    constructor(
        index: Ref.IntRef,
        remaining: Ref.ObjectRef<BigDecimal>,
        chart: ChartData?,
        segments: ArrayList<ChartSegment>,
        colorValues: List<Number>,
    ) : super(2) {
        this.variant = 2
        this.description = index
        this.background = remaining
        this.colors = chart
        this.action = segments
        this.content = colorValues
    }
}
