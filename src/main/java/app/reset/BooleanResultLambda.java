/*
 * A lambda that takes one argument and returns its single captured flag as a Boolean. The variant
 * field picks one of three case branches in create, invoke and invokeSuspend. Every branch does
 * the same work, so the result depends only on flag. create keeps variant 0 or 1 when copying, and
 * any other value falls into the default branch.
 */
package app.reset;

public final class BooleanResultLambda extends Ga.i implements Oa.k_2 {
    public final boolean flag;
    public final int variant;

    public BooleanResultLambda(int variant, boolean z, Ea.c_2 continuation) {
        super(1, continuation);
        this.variant = variant;
        this.flag = z;
    }

    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        // A variant outside 0 and 1, such as 5, becomes 2 in the copy. This changes nothing,
        // because all branches behave alike.
        switch (this.variant) {
            case 0:
                return new BooleanResultLambda(0, this.flag, continuation);
            case 1:
                return new BooleanResultLambda(1, this.flag, continuation);
            default:
                return new BooleanResultLambda(2, this.flag, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ((BooleanResultLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
            case 1:
                return ((BooleanResultLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
            default:
                return ((BooleanResultLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        boolean z = this.flag;
        switch (i) {
            case 0:
                Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
                C5.b_2.e0(obj);
                // For example, flag true gives Boolean.TRUE in every variant.
                return Boolean.valueOf(z);
            case 1:
                Fa.a_2 coroutineSingletons2 = Fa.a_2.COROUTINE_SUSPENDED;
                C5.b_2.e0(obj);
                return Boolean.valueOf(z);
            default:
                Fa.a_2 coroutineSingletons3 = Fa.a_2.COROUTINE_SUSPENDED;
                C5.b_2.e0(obj);
                return Boolean.valueOf(z);
        }
    }
}
