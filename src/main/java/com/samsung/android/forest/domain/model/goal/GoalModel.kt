/*
 * Holds a goal's date and target time; the private constructor forces building through create,
 * which passes the date through Moment.withTime with 0, 0.
 */
package com.samsung.android.forest.domain.model.goal

import app.datetime.Moment

data class GoalModel private constructor(
    val date: Moment,
    val targetTime: Long
) {
    companion object {
        /**
         * Int.MIN_VALUE widened to Long is the target time create uses when the caller gives none.
         */
        const val DEFAULT_TARGET_TIME = Int.MIN_VALUE.toLong()

        fun create(date: Moment, targetTime : Long = DEFAULT_TARGET_TIME): GoalModel {
            return GoalModel(Moment.withTime(date, 0, 0), targetTime)
        }
    }
}
