/*
 * Renders one column block from a footer and a body. The footer is drawn by IconUtils.FooterText.
 * The body is the optional header, wrapped in a ZeroArgLambda and shown through
 * DebugPlaceholder.showContent, or ContentUtils.CombineLayout over label.d(modifier) and state
 * when header is null. caseIndex only sets the order: index 2 emits the body and then the footer,
 * and any other index emits the footer first. Every composer.W call is closed by a matching
 * composer.p(false) before invoke returns.
 */
package app.ui.lambdas

import app.apptimer2.MultiPurposeAdapter
import app.category2.IconUtils
import app.glance.ui.DebugPlaceholder
import app.registry.ContentUtils
import kotlin.jvm.internal.Lambda

class ColumnContentLambda(
    @JvmField val caseIndex: Int,
    @JvmField val header: ((Q.r_2, Int) -> Any?)?,
    @JvmField val label: Q1.r_2,
    @JvmField val state: MultiPurposeAdapter,
    @JvmField val modifier: Q1.r_2,
    @JvmField val footer: (Q.r_2, Int) -> Unit,
    flags: Int
) : Lambda<Unit>(3), (c2.h_2, Q.r_2, Int) -> Unit {
    override fun invoke(receiver: c2.h_2, composer: Q.r_2, changed: Int) {
        val columnModifier = Q1.p_2.a
        val mask = null
        // Footer-first path: caseIndex 0 or 3, for example, takes this branch, and only 2 falls
        // through to the code below.
        if (caseIndex != 2) {
            composer.W(539856744)
            IconUtils.FooterText(footer, receiver.a(columnModifier), composer)
            if (header != null) {
                composer.W(539856871)
                val headerContent = Y.f_2.b(composer, -1013110428, ZeroArgLambda(3, header))
                DebugPlaceholder.showContent(
                    label,
                    mask,
                    "Medium7",
                    false,
                    headerContent,
                    composer,
                    221568,
                    10
                )
                composer.p(false)
            } else {
                composer.W(539857080)
                ContentUtils.CombineLayout(label.d(modifier), state, composer, 64)
                composer.p(false)
            }
            composer.p(false)
            // Returning here stops the footer-last path below from also running.
            return
        }
        composer.W(539856149)
        if (header != null) {
            composer.W(539856199)
            val headerContent = Y.f_2.b(composer, 369736397, ZeroArgLambda(2, header))
            DebugPlaceholder.showContent(
                label,
                mask,
                "Medium6",
                false,
                headerContent,
                composer,
                221568,
                10
            )
            composer.p(false)
        } else {
            composer.W(539856408)
            ContentUtils.CombineLayout(label.d(modifier), state, composer, 64)
            composer.p(false)
        }
        IconUtils.FooterText(footer, receiver.a(columnModifier), composer)
        composer.p(false)
    }

}
