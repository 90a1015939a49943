package app.bundle

import android.content.Context
import app.insight.Insight
import app.insight.InsightUiState

/**
 * What insight cards share: the default applicability rule, text and card state.
 */
object BundleUtils {
    /**
     * An insight applies when its computation found something: true, a positive number, or any
     * other non-null result. null, false and 0 (the use cases' "nothing") do not apply.
     */
    fun matchesResult(result: Any?): Boolean {
        return when (result) {
            null -> false
            is Boolean -> result
            is Number -> result.toLong() > 0L
            else -> true
        }
    }

    fun defaultDescription(insight: Insight, context: Context): String {
        return context.getString(insight.descriptionRes)
    }

    /**
     * The card for result: title, text, and the button (which launches the insight's screen) when
     * the insight has one.
     */
    fun toUiState(insight: Insight, context: Context, result: Any?): InsightUiState {
        val buttonTextRes = insight.buttonTextRes
        return InsightUiState(
            title = context.getString(insight.titleRes),
            description = insight.getText(context, result),
            buttonText = buttonTextRes?.let { context.getString(it) } ?: "",
            onButtonClick = buttonTextRes?.let { { ctx: Context -> insight.launch(ctx) } },
            viewType = insight.level
        )
    }

    fun <T> singletonListOf(element: T): List<T> = listOf(element)
}
