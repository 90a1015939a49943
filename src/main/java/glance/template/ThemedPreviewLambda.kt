/*
 * Wraps a variant-1 TopLevelLayoutLambda in the composable returned by Y.f_2.b and passes it,
 * along with the theme colors, to F6.a_2.e.
 */
package glance.template

import Q.r_2
import android.os.Bundle
import widget.WidgetBackground
import kotlin.jvm.internal.Lambda

class ThemedPreviewLambda(
    @JvmField val colors: b2.a_2?,
    @JvmField val appWidgetId: Int,
    @JvmField val description: String?,
    @JvmField val background: WidgetBackground?,
    @JvmField val previewSize: Int,
    @JvmField val options: Bundle,
    @JvmField val content: Y.e_2?,
) : Lambda<Unit>(2), Function2<r_2, Int, Unit> {
    override fun invoke(composer: r_2, changed: Int) {
        // Nothing is built when the masked changed bits equal 2 and composer.y() returns true.
        if ((changed and 0xb) == 2 && composer.y()) {
            composer.P()
        } else {
            // Null colors fall back to k2.a_2.c.
            val themeColors = colors ?: k2.a_2.c
            F6.a_2.e(
                themeColors,
                Y.f_2.b(
                    composer,
                    1457601761,
                    TopLevelLayoutLambda(appWidgetId, description, background, previewSize, options, content),
                ),
                composer,
                48,
            )
        }
    }
}
