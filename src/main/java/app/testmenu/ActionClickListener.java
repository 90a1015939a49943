/*
 * Binds a BaseHomeFragment and a Context to a numeric mode. When m receives a Preference, it
 * passes two things to D_2.y: the host's scope, and a new ToastCoroutine built from the host and
 * the context.
 */
package app.testmenu;

import android.content.Context;

import androidx.preference.Preference;

import gc.D_2;

public final class ActionClickListener implements androidx.preference.m_2 {
    public final int mode;

    public final Context context;
    public final BaseHomeFragment host;


    public ActionClickListener(BaseHomeFragment baseHomeFragment, Context context, int mode) {
        this.mode = mode;
        this.host = baseHomeFragment;
        this.context = context;
    }

    @Override
    public final void m(Preference preference) {
        // Mode 0 builds the ToastCoroutine with variant 1, and every other mode builds it with
        // variant 0, so a listener made with mode 5 acts like one made with mode 1.
        switch (this.mode) {
            case 0:
                {
                    BaseHomeFragment baseHomeFragment = this.host;
                    D_2.y(baseHomeFragment.scope, null, null, new ToastCoroutine(baseHomeFragment, this.context, null, 1), 3);
                }
                break;
            default:
                {
                    BaseHomeFragment baseHomeFragment = this.host;
                    D_2.y(baseHomeFragment.scope, null, null, new ToastCoroutine(baseHomeFragment, this.context, null, 0), 3);
                }
                break;
        }
    }
}
