/*
 * Kotlin coroutine continuation for a suspended VolumeMonitorHomeCard.showVolumeWarning call. It
 * keeps two boolean flags between steps, and resuming records the result and calls that method
 * again with this object.
 */
package app.zenratia;

public final class KContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final VolumeMonitorHomeCard receiver;
    public boolean flagA;
    public boolean flagB;

    public Object result;
    public int label;

    public KContinuation(VolumeMonitorHomeCard volumeMonitorHomeCard, kotlin.coroutines.jvm.internal.ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.receiver = volumeMonitorHomeCard;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // On resumption both booleans are passed as false.
        Object outcome = this.receiver.showVolumeWarning(false, false, this);
        return outcome;
    }
}
