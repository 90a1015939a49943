/*
 * Wraps an upstream Flow so that collecting it passes every value through an intermediate
 * collector before the caller's collector. The wrapper type and its integer argument are chosen
 * from mode, which is fixed at construction. Modes 0 to 9 use MappingFlowCollector, and modes 10
 * to 12 and every other value use TransformCollector. Each collect call builds a new wrapper
 * around the given collector and hands it to upstream.collect, so separate collections share no
 * wrapper.
 */
package app.apptimer;

import app.usage.flow.TransformCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the upstream flow through a collector picked by {@code mode}.
 */
public final class FlowTransformOperator implements Flow {
    /**
     * Read only by the switch in collect and never range-checked, so any value outside 0 to 12
     * takes the default branch.
     */
    public final int mode;
    /**
     * The source flow; it is collected once for each call of collect on this operator.
     */
    public final Flow upstream;

    public FlowTransformOperator(Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collected;
        // Each mode maps to one fixed wrapper argument. For example, mode 4 builds
        // MappingFlowCollector(collector, 22) and mode 11 builds TransformCollector(collector, 2).
        // Mode 0 passes 0 but mode 1 passes 5, so the argument cannot be computed from the mode;
        // each case has to be read on its own.
        switch (this.mode) {
            case 0:
                MappingFlowCollector mappingFlowCollector = new MappingFlowCollector(collector, 0);
                collected = this.upstream.collect(mappingFlowCollector, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 1:
                MappingFlowCollector mappingFlowCollector2 = new MappingFlowCollector(collector, 5);
                collected = this.upstream.collect(mappingFlowCollector2, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 2:
                MappingFlowCollector mappingFlowCollector3 = new MappingFlowCollector(collector, 6);
                collected = this.upstream.collect(mappingFlowCollector3, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 3:
                MappingFlowCollector mappingFlowCollector4 = new MappingFlowCollector(collector, 7);
                collected = this.upstream.collect(mappingFlowCollector4, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 4:
                MappingFlowCollector mappingFlowCollector5 = new MappingFlowCollector(collector, 22);
                collected = this.upstream.collect(mappingFlowCollector5, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 5:
                MappingFlowCollector mappingFlowCollector6 = new MappingFlowCollector(collector, 23);
                collected = this.upstream.collect(mappingFlowCollector6, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 6:
                MappingFlowCollector mappingFlowCollector7 = new MappingFlowCollector(collector, 25);
                collected = this.upstream.collect(mappingFlowCollector7, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 7:
                MappingFlowCollector mappingFlowCollector8 = new MappingFlowCollector(collector, 26);
                collected = this.upstream.collect(mappingFlowCollector8, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 8:
                MappingFlowCollector mappingFlowCollector9 = new MappingFlowCollector(collector, 27);
                collected = this.upstream.collect(mappingFlowCollector9, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 9:
                MappingFlowCollector mappingFlowCollector10 = new MappingFlowCollector(collector, 28);
                collected = this.upstream.collect(mappingFlowCollector10, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            // From mode 10 on, the wrapper type changes, and the TransformCollector arguments
            // restart at 0 and then skip 1.
            case 10:
                TransformCollector transformCollector = new TransformCollector(collector, 0);
                collected = this.upstream.collect(transformCollector, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 11:
                TransformCollector transformCollector2 = new TransformCollector(collector, 2);
                collected = this.upstream.collect(transformCollector2, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            case 12:
                TransformCollector transformCollector3 = new TransformCollector(collector, 3);
                collected = this.upstream.collect(transformCollector3, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
            // Catches mode 13, negative modes and any other unlisted value; modes 13, 99 and -1
            // all collect through TransformCollector(collector, 4).
            default:
                TransformCollector transformCollector4 = new TransformCollector(collector, 4);
                collected = this.upstream.collect(transformCollector4, continuation);
                return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
        }
    }
}
