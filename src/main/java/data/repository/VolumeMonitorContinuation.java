/*
 * Suspension frame for VolumeMonitorRepositoryImpl.setVolumeMonitorOn: the call's state stays here
 * while it is suspended, and invokeSuspend re-enters the method with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VolumeMonitorContinuation extends ContinuationImpl {
    /**
     * Keeps a boolean local across a suspension point.
     */
    public boolean Z$0;
    public Object result;
    public int label;
    public final VolumeMonitorRepositoryImpl repository;

    public VolumeMonitorContinuation(VolumeMonitorRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value before re-entry.
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.setVolumeMonitorOn(false, this);
    }
}
