package animation

import android.animation.Animator

/**
 * State of a list's selection-mode animation: the running [animator] and how far it has played
 * ([playTime]), so that rows bound while it runs join in at the same point, and what to run when it
 * starts and ends (the list's layout manager is frozen meanwhile).
 */
class AnimatorPlayTimeHolder {
    var animator: Animator? = null

    /** Play time of [animator] in milliseconds, as last recorded. */
    var playTime: Long = 0L

    /** Run when the animation starts. */
    var startCallback: (() -> Unit)? = null

    /** Run when the animation ends. */
    var endCallback: (() -> Unit)? = null

    /** Same as [startCallback]. */
    var startToggle: (() -> Unit)?
        get() = startCallback
        set(value) {
            startCallback = value
        }

    /** Same as [endCallback]. */
    var endToggle: (() -> Unit)?
        get() = endCallback
        set(value) {
            endCallback = value
        }

    /** Duration of [animator] in milliseconds (0 without one). */
    var duration: Long
        get() = animator?.duration ?: 0L
        set(value) {
            animator?.duration = value
        }
}
