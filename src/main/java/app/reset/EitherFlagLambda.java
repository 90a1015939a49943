package app.reset;

/**
 * Yields true if either captured flag is set. create copies both flags, so every run sees the
 * values captured at construction.
 */
public final class EitherFlagLambda extends Ga.i implements Oa.k_2 {
    public final boolean flagA;
    public final boolean flagB;

    public EitherFlagLambda(boolean z, boolean z2, Ea.c_2 continuation) {
        super(1, continuation);
        this.flagA = z;
        this.flagB = z2;
    }

    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        return new EitherFlagLambda(this.flagA, this.flagB, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((EitherFlagLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
        C5.b_2.e0(obj);
        return Boolean.valueOf(this.flagA || this.flagB);
    }
}
