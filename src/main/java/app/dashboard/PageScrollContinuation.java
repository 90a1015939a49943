/*
 * Handles a page scroll in the usage view by moving the selected time by the page difference. It
 * captures the old and new page indices and a weekly flag. invoke builds a fresh instance, runs it
 * and returns Unit whatever invokeSuspend yields. invokeSuspend logs the scroll, then updates
 * selectedTimeFlow in a compare-and-set loop, shifting by weeks when weekly and by days otherwise.
 */
package app.dashboard;

import app.datetime.Moment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.logging2.LogHelper;
import app.registry.ContentUtils;
import util.HashCombiner;

public final class PageScrollContinuation extends SuspendLambda implements Oa.n_2 {
    public final boolean $isWeekly;
    public final int $newPage;
    public final int $oldPage;
    public final UsageViewModel this$0;

    public PageScrollContinuation(int i, int i2, boolean z, UsageViewModel usageViewModel, Continuation continuation) {
        // Arity 2: the scope argument and the continuation.
        super(2, continuation);
        this.$oldPage = i;
        this.$newPage = i2;
        this.$isWeekly = z;
        this.this$0 = usageViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PageScrollContinuation(this.$oldPage, this.$newPage, this.$isWeekly, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope value is only cast here; create never reads it.
        PageScrollContinuation continuation = (PageScrollContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentUtils.throwIfFailed(obj);
        StringBuilder sb = HashCombiner.newBuilder("onPageScrolled : ", this.$oldPage, " -> ", this.$newPage, ", isWeekly : ");
        LogHelper.logTagged("AppDetailViewModel", sb.append(this.$isWeekly).toString());
        // Retry until the shifted time is stored atomically.
        while (true) {
            MutableStateFlow stateFlow = this.this$0.selectedTimeFlow;
            Object value = stateFlow.getValue();
            Moment moment = (Moment) value;
            // The delta depends only on the captured pages, so each retry applies it to the
            // freshly read value. Old 3 and new 5 moves forward 2; old 5 and new 3 moves back 2.
            int i = this.$newPage - this.$oldPage;
            boolean z = this.$isWeekly;
            // A failed set means the value changed after it was read; shifting the new value keeps
            // a concurrent update instead of overwriting it.
            if (stateFlow.compareAndSet(value, z ? moment.plusWeeks(i) : moment.plusDays(i))) {
                return Unit.INSTANCE;
            }
        }
    }
}
