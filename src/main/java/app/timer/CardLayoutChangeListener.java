/*
 * Resume state for AppTaskHost.handleSuspendSync: each resume stores the delivered value in
 * result, flags label, and re-enters that method with itself as the continuation and a null first
 * argument.
 */
package app.timer;

import com.samsung.android.forest.domain.type.PkgCategoryType;

import java.util.Iterator;

import app.coroutine2.InterceptedContinuation;
import app.core.AppTaskHost;

public final class CardLayoutChangeListener extends InterceptedContinuation {
    public String pkgName;
    public PkgCategoryType category;
    public Iterator iterator;
    public Object result;
    public int label;
    public final AppTaskHost this$0;

    public CardLayoutChangeListener(AppTaskHost host, InterceptedContinuation completion) {
        super(completion);
        this.this$0 = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting only the sign bit leaves the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleSuspendSync(null, this);
    }
}
