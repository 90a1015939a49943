package app.usage.flow

import repository.UsageEventRepository

/** The usage events store, as the settings reset deletes the events through it. */
class UsageEventHolder(
    private val usageEventRepository: UsageEventRepository
) {
    /** The events store itself. */
    val repository: UsageEventRepository
        get() = usageEventRepository
}
