/*
 * Screen time, launch and notification counts that the usage extensions select by UsageType.
 */
package com.samsung.android.forest.domain.model.usage

interface SubUsage {
    val screenTime: Int
    val launchCount: Int
    val notiCount: Int
}
