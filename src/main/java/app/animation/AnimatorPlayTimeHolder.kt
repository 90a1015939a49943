package app.animation

/** The selection animation state of a list; see [animation.AnimatorPlayTimeHolder]. */
typealias AnimatorPlayTimeHolder = animation.AnimatorPlayTimeHolder
