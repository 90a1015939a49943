package app.transform

/** The app details' name of [transform.TransformedFlow] (the state flow without nulls). */
typealias FlowAdapter<T> = transform.TransformedFlow<T>
