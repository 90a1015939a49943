/*
 * Kotlin coroutine continuation for a suspended MonitorViewModelLoader.createMonitor call. It
 * keeps an OnboardingChecker between steps, and resuming records the result and calls
 * createMonitor again with this object as its continuation.
 */
package app.zenratia;

import app.chart.OnboardingChecker;

public final class TContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public OnboardingChecker lifecycleHolder;
    public final MonitorViewModelLoader receiver;
    public Object result;
    public int label;

    public TContinuation(MonitorViewModelLoader monitorViewModelLoader, kotlin.coroutines.jvm.internal.ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = monitorViewModelLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.receiver.createMonitor(this);
        return outcome;
    }
}
