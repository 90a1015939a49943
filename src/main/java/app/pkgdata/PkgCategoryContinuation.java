/*
 * Keeps the progress of the static CommonHelpers.collectPkgCategories while it is suspended. The
 * iterator, the collection and the helpers field hold its place and working values between
 * suspension points. invokeSuspend stores the resumed value in result and calls the function again
 * with this object.
 */
package app.pkgdata;

import app.support.CommonHelpers;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PkgCategoryContinuation extends ContinuationImpl {
    public int label;
    public Iterator iterator;
    public Collection collection;
    public CommonHelpers helpers;
    public Object result;
    /**
     * The instance passed back to collectPkgCategories on every resumption. Unlike helpers, it is
     * set only in the constructor.
     */
    public final CommonHelpers owner;

    public PkgCategoryContinuation(CommonHelpers helpers, ContinuationImpl completion) {
        super(completion);
        this.owner = helpers;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed for the suspend function's state machine
        this.label |= Integer.MIN_VALUE;
        return CommonHelpers.collectPkgCategories(this.owner, null, this);
    }
}
