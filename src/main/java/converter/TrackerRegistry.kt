/*
 * Keeps one ordered list of untyped entries that the constructors fill in one of three ways:
 * empty, with a preset capacity, or with eight constraint controllers built from a
 * TopicOperationQueue. add and addSpread append to that list. findTracker reads the same list in
 * insertion order while holding the instance lock. It casts each entry to ConverterEntry and
 * returns the encoder of the first entry whose type accepts the requested class.
 */
package converter

import android.net.ConnectivityManager
import app.filter.MultiConstraintController
import app.filter.NetworkMeteredController
import app.filter.NetworkNotRoamingController
import app.topic.TopicOperationQueue
import com.bumptech.glide.load.ResourceEncoder
import java.util.Collections
import work.constraints.NetworkConstraintController

/**
 * The primary constructor is private, so every instance gets its list from one of the secondary
 * constructors. The list is also exposed as a field.
 */
class TrackerRegistry private constructor(@JvmField val trackers: ArrayList<Any?>) {

    constructor() : this(ArrayList())

    constructor(capacity: Int) : this(ArrayList(capacity))

    /**
     * The controllers are added in a fixed order. Four of them wrap the same connectivityTracker,
     * two of those with different integer arguments (2 and 3), and the last one wraps the system
     * ConnectivityManager.
     */
    constructor(trackers: TopicOperationQueue) : this(
        arrayListOf<Any?>(
            MultiConstraintController(trackers.batteryOkayTracker, 0),
            MultiConstraintController(trackers.batteryPowerOkayTracker),
            MultiConstraintController(trackers.storageNotLowTracker, 4),
            MultiConstraintController(trackers.connectivityTracker, 2),
            MultiConstraintController(trackers.connectivityTracker, 3),
            NetworkNotRoamingController(trackers.connectivityTracker),
            NetworkMeteredController(trackers.connectivityTracker),
            NetworkConstraintController(trackers.context.getSystemService("connectivity") as ConnectivityManager)
        )
    )

    fun add(entry: Any?) {
        trackers.add(entry)
    }

    // Adds the elements of an array, collection, iterable or iterator; null is ignored.
    fun addSpread(entry: Any?) {
        if (entry == null) return
        // Collection must be tested before Iterable because every Collection is also Iterable. For
        // example, a List goes through addAll in one call, while a Sequence or a Map matches no
        // branch and throws.
        when (entry) {
            is Array<*> -> if (entry.isNotEmpty()) {
                // Capacity grows once for the whole array instead of growing again and again while
                // elements are added; an empty array skips both steps.
                trackers.ensureCapacity(trackers.size + entry.size)
                Collections.addAll(trackers, *entry)
            }
            is Collection<*> -> trackers.addAll(entry)
            is Iterable<*> -> entry.forEach { trackers.add(it) }
            is Iterator<*> -> entry.forEach { trackers.add(it) }
            else -> throw UnsupportedOperationException("Don't know how to spread " + entry.javaClass)
        }
    }

    fun findTracker(type: Class<*>): ResourceEncoder<*>? {
        synchronized(this) {
            for (i in 0 until trackers.size) {
                // An entry that is not a ConverterEntry makes this cast throw ClassCastException
                // and ends the search.
                val entry = trackers[i] as ConverterEntry
                // This matches when the entry's type is the type itself or one of its supertypes, so a
                // broad entry shadows narrower ones listed after it.
                if (entry.type.isAssignableFrom(type)) {
                    return entry.encoder
                }
            }
            // Reached when no entry matches, and also when the list is empty.
            return null
        }
    }
}
