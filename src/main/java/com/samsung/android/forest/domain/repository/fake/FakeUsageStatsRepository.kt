/*
 * Tracks registered observer ids in one set shared by limit and warning observers, and ignores
 * limits, usage and packages. Tests check registration through isObserverIdExist.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.UsageLimitObserver

class FakeUsageStatsRepository: UsageLimitObserver {
    /**
     * Because this is a set, registering an id twice keeps one entry, and a single unregister of
     * either kind removes it.
     */
    private val observers = mutableSetOf<Int>()

    fun isObserverIdExist(observerId: Int): Boolean {
        return observers.contains(observerId)
    }

    override fun registerUsageLimitObserver(observerId: Int, timeLimit: Long, timeUsed: Long, packageList: Array<out String>) {
        observers.add(observerId)
    }

    override fun registerUsageWarningObserver(observerId: Int, timeLimit: Long, packageList: Array<out String>) {
        observers.add(observerId)
    }

    override fun unregisterUsageLimitObserver(observerId: Int) {
        observers.remove(observerId)
    }

    override fun unregisterUsageWarningObserver(observerId: Int) {
        observers.remove(observerId)
    }
}
