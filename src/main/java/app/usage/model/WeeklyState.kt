package app.usage.model

/** The state of the app details page (usage data, selected day, date tab, pages). */
typealias WeeklyState = app.dashboard2.AppDetailUiState
