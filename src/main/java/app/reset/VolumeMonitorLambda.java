/*
 * A lambda that takes one argument and returns true when any of three captured flags is set or
 * when the owner's account feature holder does not support VolumeSupportType.VolumeMonitor. create
 * copies the flags and owner onto a new continuation, and invoke runs that copy.
 */
package app.reset;

import com.samsung.android.forest.domain.type.VolumeSupportType;

public final class VolumeMonitorLambda extends Ga.i implements Oa.k_2 {
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final SettingsSearchIndex owner;

    public VolumeMonitorLambda(boolean z, boolean z2, boolean z3, SettingsSearchIndex settingsSearchIndex, Ea.c_2 continuation) {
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
        return new VolumeMonitorLambda(z, z2, z3, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((VolumeMonitorLambda) create((Ea.c_2) obj)).invokeSuspend(Aa.s_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Fa.a_2 coroutineSingletons = Fa.a_2.COROUTINE_SUSPENDED;
        C5.b_2.e0(obj);
        // The support query runs only when all three flags are false. For example, all flags false
        // with VolumeMonitor supported give FALSE.
        return Boolean.valueOf(this.flagA || this.flagB || this.flagC || !this.owner.accountFeatureHolder.isSupported(VolumeSupportType.VolumeMonitor.INSTANCE));
    }
}
