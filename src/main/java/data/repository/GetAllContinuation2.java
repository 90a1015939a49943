/*
 * Suspension frame for WidgetSettingRepositoryImpl.getAll: it holds only the resume value and the
 * step, and invokeSuspend re-enters getAll with this frame.
 */
package data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetAllContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The repository whose getAll this frame belongs to.
     */
    public final WidgetSettingRepositoryImpl repository;

    public GetAllContinuation2(WidgetSettingRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAll(this);
    }
}
