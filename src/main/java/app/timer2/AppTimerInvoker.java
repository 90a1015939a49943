/*
 * Adapts AppTimerDao.showTimer to the two-argument n_2 invoke, carrying the ongoingTime flag and
 * the flags value given at construction.
 */
package app.timer2;

import Aa.s_2;

import Oa.n_2;

import Q.r_2;
import Q.z_2;

public final class AppTimerInvoker implements n_2 {
    public final int flags;
    public final AppTimerDao owner;
    public final boolean ongoingTime;

    public AppTimerInvoker(AppTimerDao appTimerDao, boolean z, int i) {
        this.owner = appTimerDao;
        this.ongoingTime = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r_2 composer = (r_2) obj;
        ((Integer) obj2).getClass();
        // flags | 1 sets the lowest bit, so 6 becomes 7 and 7 stays 7.
        this.owner.showTimer(this.ongoingTime, composer, z_2.u(this.flags | 1));
        return s_2.a;
    }
}
