/*
 * Frame for the static BaseRepository.loadAll. L$0 keeps an AppUtils while the load is suspended.
 */
package data.repository;

import app.util3.AppUtils;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStartContinuation extends ContinuationImpl {
    public AppUtils L$0;
    public Object result;
    public final BaseRepository this$0;
    public int label;

    public ServiceStartContinuation(BaseRepository baseRepository, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = baseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The repository is passed explicitly because loadAll is static; the frame follows as the
        // second argument.
        return BaseRepository.loadAll(this.this$0, this);
    }
}
