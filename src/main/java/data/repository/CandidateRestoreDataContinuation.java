/*
 * Suspension frame for WidgetSettingRepositoryImpl.getCandidateRestoreData: it stores the call's
 * progress while suspended and re-enters the method with this frame when resumed.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CandidateRestoreDataContinuation extends ContinuationImpl {
    /**
     * Keeps a repository reference across a suspension point.
     */
    public WidgetSettingRepositoryImpl L$0;
    public Object result;
    public int label;
    public final WidgetSettingRepositoryImpl repository;

    public CandidateRestoreDataContinuation(WidgetSettingRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result receives the resumed value so the re-entered call can read it.
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getCandidateRestoreData(this);
    }
}
