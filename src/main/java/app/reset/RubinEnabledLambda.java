/*
 * A lambda that takes one argument and returns true when any of four captured flags is set or the
 * rubin app package is disabled. It reads the package state through the owner's settings
 * repository. create carries all four flags and the owner into a new instance, and invoke runs
 * that instance's body.
 */
package app.reset;

public final class RubinEnabledLambda extends Ga.i implements Oa.k_2 {
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final SettingsSearchIndex owner;

    public RubinEnabledLambda(boolean z, boolean z2, boolean z3, boolean z4, SettingsSearchIndex settingsSearchIndex, Ea.c_2 continuation) {
        super(1, continuation);
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
        this.flagD = z4;
        this.owner = settingsSearchIndex;
    }

    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        boolean z = this.flagA;
        boolean z2 = this.flagB;
        boolean z3 = this.flagC;
        boolean z4 = this.flagD;
        return new RubinEnabledLambda(z, z2, z3, z4, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((RubinEnabledLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
        C5.b_2.e0(obj);
        // The package lookup happens only when all four flags are false. For example, all flags
        // false with the package enabled give FALSE, and the same flags with the package disabled
        // give TRUE.
        return Boolean.valueOf(this.flagA || this.flagB || this.flagC || this.flagD || !this.owner.settingsRepository.packageStateManager.isPackageEnabled("com.samsung.android.rubin.app"));
    }
}
