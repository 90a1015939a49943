package app.timer.ui

/**
 * What the home app-timer card shows: nothing, a note that the timers live on another device, the
 * busiest timers, or suggested timers.
 */
sealed class UiState

/** No timer and no suggestion: the card is hidden. */
data object Empty : UiState()

/** The selected device is not this one, whose timers this card can't show. */
data object OtherDeviceCard : UiState()
