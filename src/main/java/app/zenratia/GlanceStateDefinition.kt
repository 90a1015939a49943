package app.zenratia

import androidx.fragment.app.Fragment

/** A home monitor card, as the loaders hand it out. */
typealias Clearable = MonitorCardView

/**
 * Builds one home monitor card for [fragment] (driving, walking or volume) when the device
 * supports it, starting on [monitorTimeType].
 */
abstract class GlanceStateDefinition(val fragment: Fragment) {
    var monitorTimeType: MonitorTimeType = MonitorTimeType.TODAY

    /** The card, or null when its feature is not supported here. */
    abstract suspend fun createMonitor(): Clearable?
}
