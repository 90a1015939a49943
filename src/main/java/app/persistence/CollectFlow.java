/*
 * Puts several ways of collecting flows behind one Flow type: switchingField picks the way, and
 * three untyped slots carry a source flow and two arguments that collect casts per case. Cases 0
 * and 1 collect one upstream into a wrapping collector, while case 2, case 3 and the default merge
 * several upstreams through kc.c_2.a with a factory and a block. The suspended marker is passed
 * straight back so the caller suspends, and unit is returned once collection ends.
 */
package app.persistence;

import app.datetime.Moment;
import app.timer.SourceArrayFactory;
import app.timer.SuggestionFlowLambda;
import app.usage.flow.UsageTimelineUseCase;
import app.util2.SharedState;
import com.samsung.android.forest.domain.model.pkg.PkgSet;
import data.repository.RepositoryFlow;

import java.util.List;

public final class CollectFlow implements kotlinx.coroutines.flow.Flow {
    // Selects which flow combination collect() performs.
    public final int switchingField;
    public final Object this$flow;
    public final Object this$arg2;
    public final Object this$arg3;

    /**
     * The index must match the kinds of objects passed; a mismatch shows up only as a
     * ClassCastException when collect casts them.
     */
    public CollectFlow(int i, Object obj, Object obj2, Object obj3) {
        this.switchingField = i;
        this.this$flow = obj;
        this.this$arg2 = obj2;
        this.this$arg3 = obj3;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        int switchingField = this.switchingField;
        Object unit = Aa.s_2.a;
        Object obj3 = this.this$arg3;
        Object obj2 = this.this$arg2;
        Object flow = this.this$flow;
        Object combine;
        switch (switchingField) {
            case 0:
                // The downstream collector is wrapped in a PersistenceCollector that holds the
                // PkgInfo and PersistenceCache, and the single upstream is collected into it.
                combine = ((jc.g_2) flow).collect(new PersistenceCollector(flowCollector, (PkgInfo) obj2, (PersistenceCache) obj3, 0), continuation);
                if (combine == Fa.a_2.COROUTINE_SUSPENDED) {
                    return combine;
                }
                return unit;
            case 1:
                combine = ((kc.k_2) flow).collect(new RepositoryFlow(flowCollector, (List) obj2, (List) obj3), continuation);
                if (combine == Fa.a_2.COROUTINE_SUSPENDED) {
                    return combine;
                }
                return unit;
            case 2: {
                jc.g_2[] flows = (jc.g_2[]) flow;
                // The same array goes both to SourceArrayFactory and in as the sources, with the
                // SharedState and PkgSet held by the block.
                combine = kc.c_2.a(continuation, new SourceArrayFactory(flows, 0), new SuggestionFlowLambda(0, null, (SharedState) obj2, (PkgSet) obj3), flowCollector, flows);
                if (combine == Fa.a_2.COROUTINE_SUSPENDED) {
                    return combine;
                }
                return unit;
            }
            case 3: {
                // Case 3 comes from the three-argument constructor: the two stored flows form the
                // array and the transform is wrapped in a B_2 block.
                jc.g_2[] flows = {(jc.g_2) flow, (jc.g_2) obj2};
                app.continuation.B_2 zipBlock = new app.continuation.B_2((Oa.o_2) (Ga.i) obj3, null);
                combine = kc.c_2.a(continuation, app.continuation.D_2.l, zipBlock, flowCollector, flows);
                if (combine == Fa.a_2.COROUTINE_SUSPENDED) {
                    return combine;
                }
                return unit;
            }
            // Any other index lands here, for example 4 or -1, using the factory argument 3 and
            // block argument 1.
            default: {
                jc.g_2[] flows = (jc.g_2[]) flow;
                combine = kc.c_2.a(continuation, new SourceArrayFactory(flows, 3), new SuggestionFlowLambda(1, null, (UsageTimelineUseCase) obj2, (Moment) obj3), flowCollector, flows);
                if (combine == Fa.a_2.COROUTINE_SUSPENDED) {
                    return combine;
                }
                return unit;
            }
        }
    }

    /**
     * Always gives case 3; transform is cast to Ga.i here, so a Function3 of another class fails
     * at construction rather than in collect.
     */
    public CollectFlow(kotlinx.coroutines.flow.Flow flow, kotlinx.coroutines.flow.Flow other, kotlin.jvm.functions.Function3 transform) {
        this.switchingField = 3;
        this.this$flow = flow;
        this.this$arg2 = other;
        this.this$arg3 = (Ga.i) transform;
    }
}
