package app.reset;

/**
 * Three-flag form of EitherFlagLambda: true when any captured flag is set, with no other lookups.
 */
public final class AnyFlagLambda extends Ga.i implements Oa.k_2 {
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;

    public AnyFlagLambda(boolean z, boolean z2, boolean z3, Ea.c_2 continuation) {
        super(1, continuation);
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
    }

    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        boolean z = this.flagA;
        boolean z2 = this.flagB;
        boolean z3 = this.flagC;
        // All three flags are copied, so each run sees the values captured at construction.
        return new AnyFlagLambda(z, z2, z3, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AnyFlagLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
        C5.b_2.e0(obj);
        return Boolean.valueOf(this.flagA || this.flagB || this.flagC);
    }
}
