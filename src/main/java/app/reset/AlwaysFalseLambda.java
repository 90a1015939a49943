/*
 * A suspend lambda that takes one argument and always gives FALSE, whichever entry point is used.
 * invoke builds a fresh copy bound to the given continuation, runs that copy's body and throws
 * away what the body returns.
 */
package app.reset;

public final class AlwaysFalseLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public AlwaysFalseLambda(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new AlwaysFalseLambda(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((AlwaysFalseLambda) create((kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
        return Boolean.FALSE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception when the resumed value is a failed Result, so a
        // failure is never turned into FALSE.
        kotlin.ResultKt.throwOnFailure(obj);
        return Boolean.FALSE;
    }
}
