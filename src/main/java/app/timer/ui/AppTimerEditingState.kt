package app.timer.ui

/**
 * What the app timer set screen shows: the timer as it is being edited. Two states are equal when
 * their timers are, which is how the screen tells an unsaved change from the state it loaded.
 */
data class AppTimerEditingState(val appTimerModel: AppTimerEditModel = AppTimerEditModel()) {
    /** The timer being edited. */
    val timer: AppTimerEditModel
        get() = appTimerModel

    /** The timer being edited. */
    val model: AppTimerEditModel
        get() = appTimerModel

    /** The timer being edited. */
    val editModel: AppTimerEditModel
        get() = appTimerModel

    companion object {
        /** The state showing [model]. */
        @JvmStatic
        fun of(model: AppTimerEditModel): AppTimerEditingState = AppTimerEditingState(model)
    }
}
