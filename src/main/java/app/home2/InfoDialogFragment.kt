package app.home2

/** The goal info dialog the home goal card opens from its button. */
typealias InfoDialogFragment = app.goal.calendar.GoalDialog
