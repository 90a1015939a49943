package app.fragment

import app.apptimer.AppTimerViewModel
import app.timer.ui.HomeAppTimerViewItem
import app.timer.ui.Suggestion
import app.timer.ui.Timers
import app.timer.ui.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** The home app timer card's state (appTimerState holds a UiState once the first card is built). */
val AppTimerViewModel.uiState: Flow<UiState> get() = appTimerState.filterIsInstance<UiState>()

/** The rows of the card: the timers, the suggestions, or none. */
val AppTimerViewModel.appTimerItems: Flow<List<HomeAppTimerViewItem>>
    get() = uiState.map { state ->
        when (state) {
            is Timers -> state.items
            is Suggestion -> state.items
            else -> emptyList()
        }
    }

/** Whether the card shows set timers (not suggestions). */
val AppTimerViewModel.isTimerSet: Boolean get() = appTimerState.value is Timers
