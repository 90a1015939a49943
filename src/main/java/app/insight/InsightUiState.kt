package app.insight

import data.collections.DateRangeListener

/**
 * The defaults give a blank card in CHECKING state with no button action.
 */
data class InsightUiState(
    val title: String = "",
    val description: String = "",
    val buttonText: String = "",
    val onButtonClick: DateRangeListener? = null,
    val viewType: CardState = CardState.CHECKING
)
