/*
 * Routes a stored description, background, content and one extra object either to TopLevelTemplate
 * with a widget id or to TemplateScaffold with an action. The shared number field holds the widget
 * id in variant 0 and a caller-supplied changed value in variant 1. colorsOrAction is cast to
 * colors or to an action to match.
 */
package glance.template

import Q.r_2
import Q.z_2
import layout.TemplateScaffold
import templates.TopLevelTemplate
import widget.WidgetBackground
import kotlin.jvm.internal.Lambda

// One lambda class for two composables; variant picks the case.
class ScaffoldLambda : Lambda<Unit>, Function2<r_2, Int, Unit> {
    @JvmField val variant: Int
    @JvmField val number: Int
    @JvmField val description: String
    @JvmField val background: WidgetBackground?
    @JvmField val colorsOrAction: Any?
    @JvmField val content: Y.e_2?

    constructor(
        appWidgetId: Int,
        description: String,
        background: WidgetBackground?,
        colors: b2.a_2?,
        content: Y.e_2?,
        flags: Int,
    ) : super(2) {
        // flags is not stored.
        this.variant = 0
        this.number = appWidgetId
        this.description = description
        this.background = background
        this.colorsOrAction = colors
        this.content = content
    }

    override fun invoke(composer: r_2, changed: Int) {
        val variant = this.variant
        if (variant == 0) {
            val colors = colorsOrAction as b2.a_2?
            val updated = z_2.u(1572865)
            // Variant 0 passes a fixed value through z_2.u and does no changed check of its own.
            TopLevelTemplate(number, description, background, colors, content, composer, updated)
        } else {
            val action = colorsOrAction as R1.a_2?
            val updated = z_2.u(number or 1)
            TemplateScaffold(description, background, action, content, composer, updated)
        }
    }

    constructor(
        description: String,
        background: WidgetBackground?,
        action: R1.a_2?,
        content: Y.e_2?,
        changed: Int,
    ) : super(2) {
        this.variant = 1
        this.description = description
        this.background = background
        this.colorsOrAction = action
        this.content = content
        this.number = changed
    }
}
