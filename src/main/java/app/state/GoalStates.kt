package app.state

/** The goal calendar before its days are loaded. */
data object EmptyGoalUsageState

/** Today's goal card before today's goal and usage are loaded. */
data object EmptyUsageState

/** The goal card's button target before today's goal is known. */
data object EmptyUsageSummary
