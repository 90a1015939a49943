/*
 * Base type for usage models that can be reset through clear.
 */
package com.samsung.android.forest.domain.model.monitor

abstract class MonitorScreenUsageModel {
    abstract fun clear();
}
