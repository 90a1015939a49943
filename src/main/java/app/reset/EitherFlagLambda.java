/*
 * A suspend lambda that takes one argument and returns whether either of two captured flags is
 * set. create copies the flags onto a new continuation, and invoke runs that copy's body with
 * Unit. The body answers at once without suspending.
 */
package app.reset;

public final class EitherFlagLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final boolean flagA;
    public final boolean flagB;

    public EitherFlagLambda(boolean z, boolean z2, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.flagA = z;
        this.flagB = z2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new EitherFlagLambda(this.flagA, this.flagB, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((EitherFlagLambda) create((kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // For example, flagA false and flagB true give TRUE, while both false give FALSE.
        return Boolean.valueOf(this.flagA || this.flagB);
    }
}
