package app.apptimer2

/** A task run for its result (DispatchingLambda kind 4): java.util.concurrent.Callable. */
typealias CallableTask = java.util.concurrent.Callable<*>
