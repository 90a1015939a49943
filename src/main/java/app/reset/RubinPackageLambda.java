/*
 * A lambda that takes one argument and answers whether the rubin app package is disabled or the
 * captured flag is set.
 */
package app.reset;

public final class RubinPackageLambda extends Ga.i implements Oa.k_2 {
    public final boolean flag;
    public final SettingsSearchIndex owner;

    public RubinPackageLambda(SettingsSearchIndex settingsSearchIndex, boolean z, Ea.c_2 continuation) {
        super(1, continuation);
        this.owner = settingsSearchIndex;
        this.flag = z;
    }

    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        return new RubinPackageLambda(this.owner, this.flag, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((RubinPackageLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
        C5.b_2.e0(obj);
        // The package check is written first, so it runs on every call even when flag is true. For
        // example, the package enabled and flag false give FALSE.
        return Boolean.valueOf(!this.owner.settingsRepository.packageStateManager.isPackageEnabled("com.samsung.android.rubin.app") || this.flag);
    }
}
