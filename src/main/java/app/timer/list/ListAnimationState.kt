package app.timer.list

import animation.AnimatorPlayTimeHolder

/** The duration of the selection-mode animator when the list was left, restored on return. */
var AnimatorPlayTimeHolder.lastDuration: Long
    get() = duration
    set(value) {
        duration = value
    }
