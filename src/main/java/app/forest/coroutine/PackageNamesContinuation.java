/*
 * Saves the state of ComponentStateChangeHelper.checkAnyRule across suspensions: the package name
 * array, its length and the current index let the loop over package names carry on at the same
 * element.
 */
package app.forest.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PackageNamesContinuation extends ContinuationImpl {
    public final ComponentStateChangeHelper owner;
    public int label;
    public Object result;
    public String[] packageNames;
    public int length;
    public int index;

    public PackageNamesContinuation(ComponentStateChangeHelper componentStateChangeHelper, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = componentStateChangeHelper;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resume in the sign bit while the step number stays in the low bits, then
        // re-enters checkAnyRule with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkAnyRule(null, this);
    }
}
