/*
 * Forwards a stored description, background and content to TopLevelLayout.showLayoutContent, with
 * the variant choosing how the call is made.
 */
package glance.template

import Q.r_2
import Q.z_2
import app.graph.template.TopLevelLayout
import widget.WidgetBackground
import kotlin.jvm.internal.Lambda

class PreviewContentLambda : Lambda<Unit>, Function2<r_2, Int, Unit> {
    @JvmField val variant: Int
    @JvmField val description: String?
    @JvmField val background: WidgetBackground?
    @JvmField val content: Y.e_2?

    constructor(description: String?, background: WidgetBackground?, content: Y.e_2?) : super(2) {
        this.variant = 0
        this.description = description
        this.background = background
        this.content = content
    }

    override fun invoke(composer: r_2, changed: Int) {
        when (variant) {
            // Variant 0 applies the changed check and passes 512. Variant 1 skips the check and
            // passes the value z_2.u(513) returns.
            0 -> if ((changed and 0xb) == 2 && composer.y()) composer.P() else TopLevelLayout.showLayoutContent(description, background, content, composer, 512)
            else -> TopLevelLayout.showLayoutContent(description, background, content, composer, z_2.u(513))
        }
    }

    /**
     * The flags argument only selects variant 1 and is not stored.
     */
    constructor(description: String?, background: WidgetBackground?, content: Y.e_2?, flags: Int) : super(2) {
        this.variant = 1
        this.description = description
        this.background = background
        this.content = content
    }
}
