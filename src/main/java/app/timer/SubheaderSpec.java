package app.timer;

import com.samsung.android.forest.domain.type.PkgCategoryType;

import java.util.Iterator;

import app.apptimer2.ProxyDispatcher;
import app.coroutine2.InterceptedContinuation;

public final class SubheaderSpec extends InterceptedContinuation {
    public PkgCategoryType category;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ProxyDispatcher this$0;

    public SubheaderSpec(ProxyDispatcher dispatcher, InterceptedContinuation completion) {
        super(completion);
        this.this$0 = dispatcher;
    }

    /**
     * Stores the resume value and sets label's sign bit, keeping its lower bits. It then re-enters
     * updateCategoryTimers with this object as the continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateCategoryTimers(null, this);
    }
}
