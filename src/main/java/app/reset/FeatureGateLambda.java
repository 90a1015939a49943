/*
 * A lambda that takes one argument, is owned by a SettingsSearchIndex, and decides a Boolean from
 * two captured flags plus device state. Variant picks one of three checks. Variant 0 checks
 * whether one package is enabled and what version it has. Variant 1 checks Knox concentration mode
 * on the owner's user profile. The default checks a country code and a Family Link kids setting.
 * The flags take priority: when either is set, all three variants return true. create rebuilds an
 * instance with the same variant, and invoke runs that copy's body.
 */
package app.reset;

import app.cache.DeviceInfo;
import repository.PackageStateManager;
import repository.UserProfileInfo;

public final class FeatureGateLambda extends Ga.i implements Oa.k_2 {
    public final boolean flagA;
    public final boolean flagB;
    public final int variant;
    public final SettingsSearchIndex owner;

    /**
     * This constructor takes variant from its last argument, and create uses it to copy variants 1
     * and 2.
     */
    public FeatureGateLambda(boolean z, boolean z2, SettingsSearchIndex settingsSearchIndex, Ea.c_2 continuation, int i) {
        super(1, continuation);
        this.variant = i;
        this.flagA = z;
        this.flagB = z2;
        this.owner = settingsSearchIndex;
    }

    /**
     * This constructor, with the owner first, always builds variant 0.
     */
    public FeatureGateLambda(SettingsSearchIndex settingsSearchIndex, boolean z, boolean z2, Ea.c_2 continuation) {
        super(1, continuation);
        this.variant = 0;
        this.owner = settingsSearchIndex;
        this.flagA = z;
        this.flagB = z2;
    }

    @Override
    public final Ea.c_2 create(Ea.c_2 continuation) {
        switch (this.variant) {
            case 0:
                boolean z = this.flagA;
                boolean z2 = this.flagB;
                return new FeatureGateLambda(this.owner, z, z2, continuation);
            case 1:
                // Any variant other than 0 or 1 becomes 2 in the copy. invokeSuspend treats all
                // such values alike, so this changes nothing.
                return new FeatureGateLambda(this.flagA, this.flagB, this.owner, continuation, 1);
            default:
                return new FeatureGateLambda(this.flagA, this.flagB, this.owner, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return ((FeatureGateLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
            case 1:
                return ((FeatureGateLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
            default:
                return ((FeatureGateLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean boolValueOf;
        int i = this.variant;
        // The result starts as true, so variant 0 returns true unless its hiding condition holds.
        boolean z = true;
        SettingsSearchIndex settingsSearchIndex = this.owner;
        boolean z2 = this.flagB;
        boolean z3 = this.flagA;
        switch (i) {
            case 0:
                Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
                C5.b_2.e0(obj);
                PackageStateManager packageStateManager = settingsSearchIndex.pinHolder.packageStateManager;
                // A variant 0 example: with the package enabled, version code 170001000 and both
                // flags false, the result is false. A version of 170000999, or a disabled package,
                // gives true.
                boolean zIsPackageEnabled = packageStateManager.isPackageEnabled("com.samsung.android.voc");
                boolean z4 = z3 || z2;
                // hidden only when a recent enough voc package is installed and no flag is set
                if (zIsPackageEnabled && packageStateManager.getVersionCode("com.samsung.android.voc") >= 170001000 && !z4) {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 1:
                Fa.a_2 coroutineSingletons2 = Fa.a_2.COROUTINE_SUSPENDED;
                C5.b_2.e0(obj);
                // The featureFlags value is cast to UserProfileInfo. It is consulted only when
                // both flags are false.
                return Boolean.valueOf(z3 || z2 || ((UserProfileInfo) settingsSearchIndex.featureFlags.value).isConcentrationModeWithKnox());
            default:
                Fa.a_2 coroutineSingletons3 = Fa.a_2.COROUTINE_SUSPENDED;
                C5.b_2.e0(obj);
                if (z3 || z2) {
                    boolValueOf = Boolean.TRUE;
                } else if (DeviceInfo.isCountryCode("CHINA")) {
                    boolValueOf = Boolean.TRUE;
                } else {
                    // In this branch the result is true only when Family Link kids settings are
                    // not enabled.
                    boolValueOf = Boolean.valueOf(!settingsSearchIndex.childModeHolder.childModeChecker.isFamilyLinkKidsSettingsEnabled());
                }
                return boolValueOf;
        }
    }
}
