/*
 * Stores the arguments of one of three composable calls and replays that call when the Composer
 * invokes it as a restart callback. The two secondary constructors fill the same generic fields:
 * one fixes variant 2 for showWelcomeLayout, and the other passes variant 0 for StyledTextItem or
 * 1 for StyledTextRow. invoke casts the fields back to the types each call needs.
 */
package app.ui3

import Q1.r_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.chart3.StyledText
import app.chart3.StyledTextItem
import app.chart3.StyledTextRow
import app.core.AppTaskHost
import app.graph.template.showWelcomeLayout
import content.ContentSlot
import kotlin.jvm.internal.Lambda

// Recomposition callback: calls one of three content functions again with the captured
// arguments; [variant] selects which one.
class SwitchingLambda private constructor(
    val variant: Int,
    val subject: Any,
    val position: Int,
    val owner: Any,
    val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    /**
     * position holds the layout resource and changed holds the index, which showWelcomeLayout
     * receives as its flags argument.
     */
    constructor(slot: ContentSlot, layoutRes: Int, host: AppTaskHost, index: Int) : this(
        variant = 2, subject = slot, position = layoutRes, owner = host, changed = index
    )

    /**
     * subject must be a ContentSlot for variant 0 and an r_2 for variant 1; any other type fails
     * the cast in invoke.
     */
    constructor(text: StyledText, position: Int, subject: Any, changed: Int, variant: Int) : this(
        variant = variant, subject = subject, position = position, owner = text, changed = changed
    )

    /**
     * The Composer's Int argument is ignored; every branch passes the stored flags with bit 0 set
     * through updateChangedFlags, as Compose restart lambdas do.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        when (variant) {
            0 -> StyledTextItem(
                owner as StyledText, position, subject as ContentSlot, composer,
                updateChangedFlags(changed or 1)
            )
            1 -> StyledTextRow(
                owner as StyledText, position, subject as r_2, composer,
                updateChangedFlags(changed or 1)
            )
            else -> showWelcomeLayout(
                subject as ContentSlot, position, owner as AppTaskHost, composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
