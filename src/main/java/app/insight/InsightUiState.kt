/*
 * Holds an insight card's texts, optional button handler and card state, which defaults to
 * CHECKING.
 */
package app.insight

import android.content.Context

data class InsightUiState(
    val title: String = "",
    val description: String = "",
    val buttonText: String = "",
    val onButtonClick: ((Context) -> Unit)? = null,
    val viewType: CardState = CardState.CHECKING
)
