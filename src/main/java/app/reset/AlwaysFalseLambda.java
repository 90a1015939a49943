package app.reset;

public final class AlwaysFalseLambda extends Ga.i implements Oa.k_2 {
    public AlwaysFalseLambda(int i, Ea.c_2 continuation) {
        super(i, continuation);
    }

    /**
     * Always created with arity 1, whatever i the original was built with.
     */
    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        return new AlwaysFalseLambda(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ((AlwaysFalseLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
        // The body's result is discarded, and invoke always returns FALSE.
        return Boolean.FALSE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
        C5.b_2.e0(obj);
        return Boolean.FALSE;
    }
}
