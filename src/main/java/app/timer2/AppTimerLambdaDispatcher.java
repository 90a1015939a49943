/*
 * Routes an n_2 invoke call to one of five MostUsedAppsView render methods, chosen by the dispatch
 * type fixed at construction, and returns s_2.a.
 */
package app.timer2;

import Aa.s_2;

import Oa.n_2;

import Q.r_2;
import Q.z_2;

public final class AppTimerLambdaDispatcher implements n_2 {
    public final int dispatchType;
    public final MostUsedAppsView owner;

    public AppTimerLambdaDispatcher(final MostUsedAppsView owner, final int i, final int dispatchType) {
        this.dispatchType = dispatchType;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be an r_2 and the second an Integer, or the casts throw
        // ClassCastException; a null second argument throws NullPointerException from getClass.
        final r_2 composer = (r_2)o;
        ((Integer)o2).getClass();
        switch (this.dispatchType) {
            case 0: {
                final int u = z_2.u(1);
                this.owner.renderAppIcon(u, composer);
                break;
            }
            case 1: {
                final int u2 = z_2.u(1);
                this.owner.renderColumnLayout(u2, composer);
                break;
            }
            case 2: {
                final int u3 = z_2.u(1);
                this.owner.renderIconBitmap(u3, composer);
                break;
            }
            case 3: {
                final int u4 = z_2.u(1);
                this.owner.renderEmptyLayout(u4, composer);
                break;
            }
            // Every value outside 0 to 3, such as 4 or -1, renders the compact layout.
            default: {
                final int u5 = z_2.u(1);
                this.owner.renderCompactLayout(u5, composer);
                break;
            }
        }
        return s_2.a;
    }
}
