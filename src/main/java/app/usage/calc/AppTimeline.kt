/*
 * Holds one package's optional start, last and end moments and an insertion-ordered,
 * duplicate-free set of spans.
 */
package app.usage.calc

import app.datetime.Moment
import app.datetime.TimeSpan

class AppTimeline(val pkgName: String) {
    var startTime: Moment? = null
    var lastTime: Moment? = null
    var endTime: Moment? = null
    val ranges: MutableSet<TimeSpan> = LinkedHashSet()
}
