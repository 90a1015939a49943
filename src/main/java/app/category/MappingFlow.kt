/*
 * Wraps either an upstream flow or a start action plus a flow, and decides at collect time how
 * values reach the downstream collector, based on the integer variant fixed at construction. Most
 * variants collect the source through an adapter built from the downstream collector and the
 * argument. Each adapter casts the argument to the type its branch expects, so a wrong pairing
 * fails with ClassCastException only when the flow is collected. The second constructor always
 * produces variant 8, which emits from the action before handing over to the wrapped flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.category

import app.dashboard.FlowMapper
import app.dashboard.HomeScreenTimeViewModel
import app.dashboard.UsageEmitter
import app.dashboard.UsageViewModel
import app.usage.flow.TransformCollector
import app.usage.flow.TransformSource
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class MappingFlow : Flow<Any?> {

    /**
     * Selects the collect branch; 4, 7 and any other unlisted number fall through to the
     * TransformCollector branch.
     */
    val variant: Int
    val source: Any
    val argument: Any?

    constructor(flow: Flow<*>, argument: Any?, variant: Int) {
        this.variant = variant
        source = flow
        this.argument = argument
    }

    constructor(action: suspend FlowCollector<Any?>.() -> Unit, flow: Flow<*>) {
        variant = 8
        source = action
        argument = flow
    }


    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0 -> (source as Flow<*>).collect(
                DeleteStateContinuation(
                    0,
                    collector,
                    argument as PackageUsageViewModel
                )
            )

            1 -> (source as Flow<*>).collect(
                DeleteStateContinuation(1, collector, argument as UsageSummaryViewModel)
            )

            2 -> (source as Flow<*>).collect(
                UsageEmitter(collector, argument as UsageViewModel, 1)
            )

            // Unlike the other branches, this one needs the source to be a MappingFlow itself, not
            // just any Flow.
            3 -> (source as MappingFlow).collect(
                UsageEmitter(
                    collector,
                    argument as UsageViewModel,
                    2
                )
            )

            5 -> (source as Flow<*>).collect(
                FlowMapper(collector, argument as HomeScreenTimeViewModel, 0)
            )

            6 -> (source as Flow<*>).collect(
                FlowMapper(collector, argument as HomeScreenTimeViewModel, 1)
            )

            8 -> {
                // Runs the start action on a safe collector, then collects the wrapped flow.
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs even when the action throws; the exception then propagates and the
                    // wrapped flow is never collected.
                    safeCollector.releaseIntercepted()
                }
                (argument as Flow<*>).collect(collector)
            }

            else -> (source as Flow<*>).collect(
                TransformCollector(
                    collector,
                    argument as TransformSource
                )
            )
        }
    }


}
