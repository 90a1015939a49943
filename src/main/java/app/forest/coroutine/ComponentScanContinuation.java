/*
 * Holds the suspended state of ComponentStateChangeHelper.updateComponentStates: the current
 * ComponentInfo, the iterator over the remaining components and a package name stay in fields, so
 * they survive while the method is suspended.
 */
package app.forest.coroutine;

import android.content.pm.ComponentInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class ComponentScanContinuation extends ContinuationImpl {
    public final ComponentStateChangeHelper owner;
    public int label;
    public Object result;
    public ComponentInfo component;
    public Iterator iterator;
    public String packageName;

    public ComponentScanContinuation(ComponentStateChangeHelper componentStateChangeHelper, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = componentStateChangeHelper;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label intact, so a saved step 2 becomes
        // 0x80000002 and can still be read after the resume flag is set.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateComponentStates(null, this);
    }
}
