/*
 * Two-argument composable lambda that shows an ImageResource in one of two ways, fixed by the
 * constructor used. The one-argument form draws a SmallIcon and skips recomposition when allowed.
 * The two-argument form always draws WidgetIconContent, passing changed flags derived from a
 * constant rather than from the incoming flags.
 */
package composables

import app.category2.SmallIcon
import app.chart3.ImageResource
import app.widget4.WidgetIconContent
import composeruntime.ComposeIntrinsics
import composeruntime.Composer
import kotlin.jvm.internal.Lambda

class ScaffoldLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val mode: Int
    val content: ImageResource

    constructor(content: ImageResource) : super(2) {
        mode = 0
        this.content = content
    }

    // The second argument only selects this variant.
    constructor(content: ImageResource, i: Int) : super(2) {
        mode = 1
        this.content = content
    }

    override fun invoke(composer: Composer, i: Int) {
        when (mode) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((i and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    SmallIcon(content, 0f, composer, 56)
                }
            }
            else -> {
                // Built from a constant and not from i, so the caller's change bits are not passed
                // on.
                val changed = ComposeIntrinsics.updateChangedFlags(73)
                WidgetIconContent(content, composer, changed)
            }
        }
    }
}
