/*
 * A suspend lambda that takes one argument and yields true when any of the three flags captured at
 * construction is set. invoke uses create to copy the flags into a new instance bound to the
 * caller's continuation. It then runs that copy's body, which returns the OR at once without
 * suspending.
 */
package app.reset;

public final class AnyFlagLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;

    public AnyFlagLambda(boolean z, boolean z2, boolean z3, kotlin.coroutines.Continuation continuation) {
        // Arity 1 matches the Function1 interface, and the continuation passed here is where the
        // lambda reports completion.
        super(1, continuation);
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        boolean z = this.flagA;
        boolean z2 = this.flagB;
        boolean z3 = this.flagC;
        return new AnyFlagLambda(z, z2, z3, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AnyFlagLambda) create((kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // For example, flags false, false, true give TRUE, and all three false give FALSE.
        return Boolean.valueOf(this.flagA || this.flagB || this.flagC);
    }
}
