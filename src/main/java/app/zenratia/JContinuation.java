/*
 * Kotlin coroutine continuation for a suspended VolumeMonitorHomeCard.loadUsageSeries call. It
 * keeps a VolumeMonitorViewData value across suspension, and resuming records the result and calls
 * that method again with this object as its continuation.
 */
package app.zenratia;

import app.timer.ui.VolumeMonitorViewData;

public final class JContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VolumeMonitorHomeCard receiver;
    public VolumeMonitorViewData flow;
    public Object result;

    public int label;

    public JContinuation(VolumeMonitorHomeCard volumeMonitorHomeCard, kotlin.coroutines.jvm.internal.ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = volumeMonitorHomeCard;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit on label flags a resumption.
        this.label |= Integer.MIN_VALUE;
        VolumeMonitorHomeCard volumeMonitorHomeCard = this.receiver;
        Object outcome = volumeMonitorHomeCard.loadUsageSeries(null, this);
        return outcome;
    }
}
