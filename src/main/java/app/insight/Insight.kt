package app.insight

import android.content.Context
import app.bundle.BundleUtils

/**
 * One insight card of the home screen. InsightViewModel tries the insights in turn: it runs
 * execute, shows the first one whose result isApplicable, and builds its card with toUiState.
 */
interface Insight {
    /** Names the insight in logs. */
    val key: String

    val titleRes: Int

    /** The card text (a plurals resource where getText says so). */
    val descriptionRes: Int

    /** The card's button text; null for a card without button. */
    val buttonTextRes: Int?

    val level: CardState

    /** Computes the result the card is decided on; null for a card that needs none. */
    val action: (suspend () -> Any?)?

    /** Opens the screen the card's button leads to. */
    fun launch(ctx: Context)

    suspend fun execute(): Any? = action?.invoke()

    /** Whether the card applies for the result of execute. */
    fun isApplicable(param: Any?): Boolean = BundleUtils.matchesResult(param)

    fun getText(ctx: Context, param: Any?): String = BundleUtils.defaultDescription(this, ctx)

    fun toUiState(context: Context, param: Any?): InsightUiState = BundleUtils.toUiState(this, context, param)
}
