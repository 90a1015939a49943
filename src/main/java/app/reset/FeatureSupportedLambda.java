/*
 * A lambda that takes one argument and returns true in any of three cases: one of its three
 * captured flags is set, the rubin app package is not enabled, or the owner's walking-event
 * repository reports the feature unsupported. create copies the flags and owner onto a new
 * continuation, and invoke runs that copy.
 */
package app.reset;

import repository.WalkingEventRepository;

public final class FeatureSupportedLambda extends Ga.i implements Oa.k_2 {
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final SettingsSearchIndex owner;

    public FeatureSupportedLambda(boolean z, boolean z2, boolean z3, SettingsSearchIndex settingsSearchIndex, Ea.c_2 continuation) {
        super(1, continuation);
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
        this.owner = settingsSearchIndex;
    }

    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        boolean z = this.flagA;
        boolean z2 = this.flagB;
        boolean z3 = this.flagC;
        return new FeatureSupportedLambda(z, z2, z3, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FeatureSupportedLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
        C5.b_2.e0(obj);
        // Because of short-circuit evaluation, the package and feature checks run only when all
        // three flags are false. The keyProvider instance is cast to WalkingEventRepository before
        // it is asked.
        return Boolean.valueOf(this.flagA || this.flagB || this.flagC || !this.owner.settingsRepository.packageStateManager.isPackageEnabled("com.samsung.android.rubin.app") || !((WalkingEventRepository) this.owner.keyProvider.instance).isFeatureSupported());
    }
}
