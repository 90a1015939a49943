/*
 * Turns an n_2 invoke call into a single AppTimerDao display call, picked by the dispatch type set
 * in the constructor. Each branch passes z_2.u(1) and the r_2 argument.
 */
package app.timer2;

import Aa.s_2;

import Oa.n_2;

import Q.r_2;
import Q.z_2;

// Dispatches composable rendering to the owner by dispatch type
public final class AppTimerLimitDispatcher implements n_2 {
    public final int dispatchType;
    public final AppTimerDao owner;

    public AppTimerLimitDispatcher(final AppTimerDao owner, final int i, final int dispatchType) {
        this.dispatchType = dispatchType;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final r_2 composer = (r_2)o;
        ((Integer)o2).getClass();
        // Only 0 shows the limit picker; 1 and every other value, for instance 2, show the timer
        // state, so the last two branches behave the same.
        switch (this.dispatchType) {
            case 0: {
                final int u = z_2.u(1);
                this.owner.showLimitPicker(u, composer);
                break;
            }
            case 1: {
                final int u2 = z_2.u(1);
                this.owner.showTimerState(u2, composer);
                break;
            }
            default: {
                final int u3 = z_2.u(1);
                this.owner.showTimerState(u3, composer);
                break;
            }
        }
        return s_2.a;
    }
}
