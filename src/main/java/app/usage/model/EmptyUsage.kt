package app.usage.model

/** The app timer card of the app details when there is none to show (another device's page). */
data object EmptyUsage
